/*
 * Turns each window-insets emission into padding on the mall fragment's root view. emit hands the
 * bean to applyInsets, which reads the system-bar, IME and navigation-bar insets. The left, top
 * and right padding come from the system bars, and the bottom padding depends on whether the
 * keyboard is visible.
 */
package com.norvovia.ui.web.tbs

import androidx.core.view.WindowInsetsCompat
import com.norvovia.bean.ApplyWindowInsetsBean
import com.norvovia.utils.WebViewConfig
import kotlinx.coroutines.flow.FlowCollector

class InsetsHandler(private val fragment: TbsMallMainFragment) :
    FlowCollector<ApplyWindowInsetsBean> {
    override suspend fun emit(value: ApplyWindowInsetsBean) {
        applyInsets(value)
    }

    private suspend fun applyInsets(bean: ApplyWindowInsetsBean) {
        val insets = bean.insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val isImeVisible = bean.insets.isVisible(WindowInsetsCompat.Type.ime())
        // With the keyboard shown, the bottom padding is the IME height minus 60dp minus the
        // navigation-bar height. For example, if dp2px returns 180, then 900 - 180 - 126 = 594 px.
        // When the keyboard is hidden, the navigation-bar top inset is used instead.
        val imeHeight = bean.insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        val naviHeight = bean.insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        val toolBarHeight = bean.insets.getInsets(WindowInsetsCompat.Type.navigationBars()).top
        val rootView = TbsMallMainFragment.getBinding(fragment).getRoot()
        val left = insets.left
        val top = insets.top
        val right = insets.right
        // While the keyboard is shown, the bottom padding lifts the content above it
        rootView.setPadding(
            left,
            top,
            right,
            if (isImeVisible) imeHeight - WebViewConfig.dp2px(
                fragment.requireActivity(),
                60F
            ) - naviHeight else toolBarHeight
        )
    }
}
