/*
 * Loads the injected script and stores it on the fragment even when it is null or empty, but runs
 * it only when it is non-empty.
 */
package com.norvovia.ui.web.tbs

import bridge.PerfConfig

class PageStartedScriptLambda(
    private val fragment: BaseTbsWebViewFragment<*, *>,
) {
    suspend fun runPageStartedScript() {
        val script = PerfConfig.loadInjectedScript()
        fragment.pendingScript = script
        if (!script.isNullOrEmpty()) {
            fragment.webView?.evaluateJavascript(script, null)
        }
    }
}
