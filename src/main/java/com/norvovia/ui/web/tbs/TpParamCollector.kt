package com.norvovia.ui.web.tbs

import M6.j_2
import com.norvovia.utils.WebViewConfig

class TpParamCollector(private val fragment: BaseTbsWebViewFragment) :
    j_2<Boolean> {

    override suspend fun emit(value: Boolean) {
        // A null or empty topicId leaves zbId unchanged; the emitted value is ignored.
        if (!fragment.viewModel.topicId.isNullOrEmpty()) {
            fragment.viewModel.zbId = WebViewConfig.replaceAppTpParam(fragment.viewModel.topicId)
            fragment.viewModel.zbId = WebViewConfig.getDebugStr(fragment.viewModel.zbId)
        }
    }
}
