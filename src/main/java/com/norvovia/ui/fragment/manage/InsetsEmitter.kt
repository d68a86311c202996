/*
 * Collects window-insets events for ManageIntroductionFragment and turns each one into padding on
 * the fragment's root view. Left, top and right padding come from the system-bar insets, while the
 * bottom depends on whether the soft keyboard is visible.
 */
package com.norvovia.ui.fragment.manage

import androidx.core.view.WindowInsetsCompat
import com.norvovia.bean.ApplyWindowInsetsBean
import com.norvovia.utils.WebViewConfig
import kotlinx.coroutines.flow.FlowCollector
import app.util.LogUtils

class InsetsEmitter(
    private val fragment: ManageIntroductionFragment
) : FlowCollector<ApplyWindowInsetsBean> {
    override suspend fun emit(value: ApplyWindowInsetsBean) {
        applyInsets(value)
    }

    private suspend fun applyInsets(insetsBean: ApplyWindowInsetsBean) {
        LogUtils.log("=====left==mApplyWindowInsetsFlow=====insets===" + insetsBean.insets)
        val insets = insetsBean.insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val ime = insetsBean.insets.isVisible(WindowInsetsCompat.Type.ime())
        val imeHeight = insetsBean.insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        val navBarbottom = insetsBean.insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        val navBarTop = insetsBean.insets.getInsets(WindowInsetsCompat.Type.navigationBars()).top
        LogUtils.log("=====left==" + insets.left + "===" + insets.right + "=====navBarbottom=" + navBarbottom + "navBarTop:" + navBarTop + "========" + fragment.webViewModel.rawUrl)
        // With the keyboard showing, the bottom padding is the keyboard height minus dp2px(60f)
        // and the navigation-bar bottom inset, so 900, 180 and 120 give 600; with it hidden, the
        // navigation bar's top inset is used instead.
        fragment.bindingRoot().setPadding(
            insets.left,
            insets.top,
            insets.right,
            if (ime)
                imeHeight - WebViewConfig.dp2px(fragment.requireActivity(), 60f) - navBarbottom
            else
                navBarTop
        )
    }
}
