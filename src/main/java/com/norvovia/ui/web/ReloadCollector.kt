/*
 * Passes each Boolean from a flow to the fragment's refreshWebView, which receives it as the
 * needClear flag for the refresh.
 */
package com.norvovia.ui.web

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for reload requests.
 */
class ReloadCollector(private val fragment: BaseWebViewFragment<*, *>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        reloadPage(value)
    }

    private suspend fun reloadPage(needClear: Boolean) {
        fragment.refreshWebView(needClear)
    }
}
