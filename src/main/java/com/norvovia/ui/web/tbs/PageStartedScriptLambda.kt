package com.norvovia.ui.web.tbs

import app.bridge.PageScriptLoader

class PageStartedScriptLambda(
    private val fragment: BaseTbsWebViewFragment,
) {
    suspend fun runPageStartedScript() {
        val script = PageScriptLoader.loadScript()
        // Stored even when null or empty; only a non-empty script is evaluated.
        fragment.pendingPageStartedScript = script
        if (!script.isNullOrEmpty()) {
            fragment.webView?.evaluateJavascript(script, null)
        }
    }
}
