/*
 * Shows a web page through agentWeb, which comes from BaseWebViewFragment, with refresh and back
 * buttons wired in initView. Every agentWeb call is null-safe, so these actions do nothing before
 * the client exists. Title callbacks set the title text and later decide whether the back button
 * is shown. An insets listener pads the root for system bars and adjusts the bottom while the
 * keyboard is open.
 */
package com.norvovia.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.norvovia.databinding.FragmentReviewBinding
import com.norvovia.ui.web.BaseWebViewFragment
import com.norvovia.utils.WebViewConfig
import com.norvovia.viewmodel.ReviewFragmentViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.util.LogUtils
import app.resource.setVisibleIf

/**
 * Web page screen whose URL comes from ReviewFragmentViewModel.content. The finish button and URL
 * text are always hidden.
 */
open class ReviewFragment :
    BaseWebViewFragment<ReviewFragmentViewModel, FragmentReviewBinding>() {

    override fun getContainerView(): ViewGroup = getBinding().contentLayout

    override fun getViewModelClass(): Class<ReviewFragmentViewModel> = ReviewFragmentViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentReviewBinding.inflate(inflater, container, false)

    override fun initData() {
        super.initData()
        // The refresh button loads this same ViewModel URL again.
        loadUrl(getViewModel().content)
    }

    override fun initView() {
        getBinding().btnRefresh.setOnClickListener(::onReloadClick)
        getBinding().btnBack.setOnClickListener(::onGoBackClick)
        getBinding().btnFinish.setVisibleIf(false)
        getBinding().urlText.setVisibleIf(false)

        // 处理窗口边衬变更
        installInsetsListener()
    }

    override fun onTitleChanged(title: String) {
        getBinding().titleText.text = title
        // canGoBack is read 500 ms after the title change rather than at once; lifecycleScope
        // cancels the wait if the lifecycle is destroyed first.
        lifecycleScope.launch {
            delay(500L)
            // Comparing with true turns a null anywhere in the chain into a hidden button.
            getBinding().btnBack.setVisibleIf(agentWeb?.agentWebView()?.getWebView()?.canGoBack() == true)
        }
    }

    override fun onPageHostChanged(url: String) {
    }

    fun reloadPage() {
        // Reloads the page that is currently shown, unlike onReloadClick, which loads the
        // ViewModel URL again.
        agentWeb?.urlLoader()?.reload()
    }

    fun handleBackNavigation() {
        val currentUrl = agentWeb?.agentWebView()?.getWebView()?.url
        // The current URL may be null here. When WebViewConfig's check matches it, the view steps
        // back one history entry and then reloads. Otherwise the client handles the key event.
        if (WebViewConfig.isYiBaoPayUrl(currentUrl)) {
            agentWeb?.agentWebView()?.getWebView()?.goBack()
            agentWeb?.urlLoader()?.reload()
        } else {
            // This is the same key code 4 call used by the hosting fragments' onBackPressed, but
            // here the result is discarded.
            agentWeb?.handleKeyEvent(4, null)
        }
    }
    private fun onReloadClick(view: View) {
        loadUrl(getViewModel().content)
    }

    private fun onGoBackClick(view: View) {
        // With no history, nothing happens.
        if (agentWeb?.agentWebView()?.getWebView()?.canGoBack() == true) {
            agentWeb?.agentWebView()?.getWebView()?.goBack()
        }
    }

    private fun installInsetsListener() {

        // 设置 WindowInsetsListener 处理各种边衬类型
        ViewCompat.setOnApplyWindowInsetsListener(getBinding().root) { view, windowInsets: WindowInsetsCompat ->
            applyWindowInsets(view, windowInsets)
            // The insets are returned as received rather than consumed, so they still reach the
            // child views.
            windowInsets
        }
    }

    private fun applyWindowInsets(view: View, windowInsets: WindowInsetsCompat) {
        // 获取系统栏的边衬（状态栏、导航栏等）
        val systemBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        // 检查键盘是否可见
        val isKeyboardVisible = windowInsets.isVisible(WindowInsetsCompat.Type.ime())

        // 获取键盘底部和导航栏底部的边衬
        val keyboardBottom = windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        val navigationBarBottom =
            windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        val navigationBarTop =
            windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).top
        LogUtils.debug("=====left==" + systemBarInsets.left + "===" + systemBarInsets.right + "=====navBarbottom=" + navigationBarBottom + "navBarTop:" + navigationBarTop + "========" + lifecycle.currentState);
        // 默认边衬设置
        val left = systemBarInsets.left
        val top =
            systemBarInsets.top
        val right = systemBarInsets.right
        // Without the keyboard, the bottom padding is the top inset of the navigation bars, not
        // their bottom inset.
        var bottom = navigationBarTop

        if (isKeyboardVisible) {
            // 键盘可见时，底部边衬取键盘高度减去 60dp 和导航栏高度
            bottom =  keyboardBottom - WebViewConfig.dp2px(requireActivity(), 60f) - navigationBarBottom
        }

        // 应用 padding 以避免内容被系统栏遮挡
        view.setPadding(left, top, right, bottom)
    }
    companion object {
        /**
         * 创建 Fragment 实例
         *
         * @return Fragment 实例
         */

        fun create(): ReviewFragment {
            return ReviewFragment()
        }
    }
}
