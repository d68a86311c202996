/*
 * Applies window insets from the view model's flow to the workbench root view. System-bar insets
 * become the left, top and right padding, and the bottom padding depends on whether the keyboard
 * is showing.
 */
package com.norvovia.ui.fragment.manage

import androidx.core.view.WindowInsetsCompat
import com.norvovia.bean.ApplyWindowInsetsBean
import com.norvovia.utils.WebViewConfig
import app.util.LogUtils
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps the fragment so it can be passed to collect; each emitted value goes straight to
 * handleInsets.
 */
internal class InsetsCollector(private val fragment: ManageWorkbenchFragment) : FlowCollector<ApplyWindowInsetsBean> {
    override suspend fun emit(value: ApplyWindowInsetsBean) {
        fragment.handleInsets(value)
    }
}

internal fun ManageWorkbenchFragment.handleInsets(value: ApplyWindowInsetsBean) {
    LogUtils.log("=====left==mApplyWindowInsetsFlow=====insets===" + value.insets)
    val systemInsets = value.insets.getInsets(WindowInsetsCompat.Type.systemBars())
    val imeVisible = value.insets.isVisible(WindowInsetsCompat.Type.ime())
    val imeInsets = value.insets.getInsets(WindowInsetsCompat.Type.ime())
    val insetData = value.insets.getInsets(WindowInsetsCompat.Type.navigationBars())
    val navBarbottom = insetData.bottom
    val navBarTop = insetData.top
    LogUtils.log("=====left==" + systemInsets.left + "===" + systemInsets.right + "=====navBarbottom=" + navBarbottom + "navBarTop:" + navBarTop + "========" + webViewModel.rawUrl);
    // With the keyboard shown, the bottom padding is the keyboard inset minus the converted 60f
    // and the navigation bar bottom, e.g. 900 - 180 - 126 = 594. Otherwise the navigation bar's
    // top inset is used.
    workBenchBinding.root.setPadding(
        systemInsets.left,
        systemInsets.top,
        systemInsets.right,
        // 🎯 键盘弹出后，需要处理键盘遮挡
        if (imeVisible) imeInsets.bottom - WebViewConfig.dp2px(requireActivity(), 60f) - navBarbottom else navBarTop
    )
}
