package com.norvovia.ui.web.tbs

import M6.j_2

class RefreshFragmentCollector(
    private val fragment: BaseTbsWebViewFragment,
) : j_2<Boolean> {

    /**
     * The emitted value is ignored; every emission refreshes the page.
     */
    override suspend fun emit(value: Boolean) {
        fragment.refreshWebPage()
    }
}
