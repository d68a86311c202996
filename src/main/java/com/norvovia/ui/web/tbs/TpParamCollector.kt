/*
 * Ignores the emitted value. When the view model holds a non-empty topicId, zbId is rewritten from
 * it in two steps: replaceAppTpParam runs first, then getDebugStr is applied to that result.
 */
package com.norvovia.ui.web.tbs

import kotlinx.coroutines.flow.FlowCollector
import com.norvovia.utils.WebViewConfig

class TpParamCollector(private val fragment: BaseTbsWebViewFragment<*, *>) :
    FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (!fragment.webViewModel.topicId.isNullOrEmpty()) {
            fragment.webViewModel.zbId = WebViewConfig.replaceAppTpParam(fragment.webViewModel.topicId)
            fragment.webViewModel.zbId = WebViewConfig.getDebugStr(fragment.webViewModel.zbId)
        }
    }
}
