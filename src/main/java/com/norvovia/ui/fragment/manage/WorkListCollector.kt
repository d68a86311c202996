/*
 * Turns each shop-link state emission into a page load of its work list URL, using a collector
 * object that forwards to handleWorkList.
 */
package com.norvovia.ui.fragment.manage

import com.norvovia.bean.JdtShopLinkBean
import app.util.LogUtils
import kotlinx.coroutines.flow.FlowCollector

internal class WorkListCollector(private val fragment: ManageWorkbenchFragment) : FlowCollector<JdtShopLinkBean?> {
    override suspend fun emit(value: JdtShopLinkBean?) {
        fragment.handleWorkList(value)
    }
}

internal fun ManageWorkbenchFragment.handleWorkList(value: JdtShopLinkBean?) {
    LogUtils.log("=====left==mJdtShopLinkFlow=====ben===" + value)
    // A null state or a null work list loads nothing.
    value?.workList?.let {
        loadUrl(it)
    }
}
