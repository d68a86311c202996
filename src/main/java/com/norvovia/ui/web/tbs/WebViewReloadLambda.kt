/*
 * Asks the page's own JavaScript to reload it, and does nothing when there is no web view.
 */
package com.norvovia.ui.web.tbs

class WebViewReloadLambda(private val fragment: BaseTbsWebViewFragment<*, *>) {
    fun reloadWebView() {
        fragment.webView?.evaluateJavascript("javascript:window.location.reload(true)", null)
    }
}
