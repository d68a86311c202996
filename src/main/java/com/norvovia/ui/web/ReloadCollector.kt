package com.norvovia.ui.web

import M6.j_2

/**
 * Collector for reload requests.
 */
class ReloadCollector(private val fragment: BaseWebViewFragment) : j_2<Boolean> {
    /**
     * Every emission reloads the fragment's WebView.
     */
    override suspend fun emit(value: Boolean) {
        reloadPage(value)
    }

    private suspend fun reloadPage(needClear: Boolean) {
        fragment.reloadWebView()
    }
}
