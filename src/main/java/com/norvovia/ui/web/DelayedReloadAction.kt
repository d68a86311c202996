package com.norvovia.ui.web

import kotlinx.coroutines.delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reloads the page after a short delay unless [isFinish] is set.
 */
internal suspend fun BaseWebViewFragment<*, *>.delayedReloadAction(isFinish: Boolean) {
    if (isFinish) {
        return
    }
    delay(500L)
    // WebView calls must run on the main thread, so the reload script is evaluated there.
    withContext(Dispatchers.Main) {
        agentWeb?.jsCallbacks()?.evaluate("location.reload(true)")
    }
}
