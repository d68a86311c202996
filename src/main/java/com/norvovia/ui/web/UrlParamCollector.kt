package com.norvovia.ui.web

import com.norvovia.utils.WebViewConfig
import M6.j_2

/**
 * Collector for URL parameter updates.
 */
class UrlParamCollector(private val fragment: BaseWebViewFragment) : j_2<Boolean> {
    override suspend fun emit(value: Boolean) {
        applyUrlParams(value)
    }

    private suspend fun applyUrlParams(needClear: Boolean) {
        val topicId = fragment.viewModel.getTopicId()
        // A null or empty topic id leaves the stored zb id unchanged.
        if (!topicId.isNullOrEmpty()) {
            fragment.viewModel.setZbId(WebViewConfig.replaceAppTpParam(fragment.viewModel.getTopicId()))
            // Must come second: it reads back the id the previous line just stored.
            fragment.viewModel.setZbId(WebViewConfig.getDebugStr(fragment.viewModel.getZbId()))
        }
    }
}
