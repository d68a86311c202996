/*
 * Reloads the fragment's web page on every emission, whatever Boolean value arrives.
 */
package com.norvovia.ui.web.tbs

import kotlinx.coroutines.flow.FlowCollector

class RefreshFragmentCollector(
    private val fragment: BaseTbsWebViewFragment<*, *>,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        fragment.refreshWebPage()
    }
}
