package com.norvovia.ui.web

import bridge.PerfConfig

/**
 * Loads the injected script on page start and evaluates it in the WebView.
 */
internal suspend fun BaseWebViewFragment<*, *>.pageStartedScriptAction() {
    val script = PerfConfig.loadInjectedScript()
    // Stored even when null or empty; only a non-empty script is evaluated.
    injectedScript = script
    if (!script.isNullOrEmpty()) {
        webView?.evaluateJavascript(script, null)
    }
}
