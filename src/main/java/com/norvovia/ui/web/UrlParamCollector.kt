/*
 * Rewrites the view model's zbId from its topicId on each emission. The topic id first goes
 * through WebViewConfig.replaceAppTpParam, and that result then goes through getDebugStr.
 */
package com.norvovia.ui.web

import com.norvovia.utils.WebViewConfig
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for URL parameter updates.
 */
class UrlParamCollector(private val fragment: BaseWebViewFragment<*, *>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        applyUrlParams(value)
    }

    private suspend fun applyUrlParams(needClear: Boolean) {
        val topicId = fragment.webViewModel.topicId
        // A null or empty topicId leaves zbId as it was.
        if (!topicId.isNullOrEmpty()) {
            fragment.webViewModel.zbId = WebViewConfig.replaceAppTpParam(fragment.webViewModel.topicId)
            fragment.webViewModel.zbId = WebViewConfig.getDebugStr(fragment.webViewModel.zbId)
        }
    }
}
