/*
 * Hosts a message page in an X5 WebView and routes message links into it depending on whether the
 * page is on screen. A bottom-navigation flow delivers the links. While the fragment is resumed,
 * the view model's businessManager flag is true and links load at once; otherwise they are parked
 * in selectedShop and loaded by the next onResume. A second flow of window insets adjusts the root
 * view's padding for the system bars and the keyboard. Page callbacks from the base class update
 * the URL label, the title and the top bar's visibility.
 */
package com.norvovia.ui.web.tbs

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import app.resource.setVisibleIf
import app.util.LiveRoomNotificationUtils
import app.util.LogUtils
import com.tencent.smtt.sdk.WebView
import com.vellevik.lib_base.bean.BottomNaviGaSettingBean
import com.vellevik.lib_base.bean.MessageEvent
import com.norvovia.R
import com.norvovia.bean.ApplyWindowInsetsBean
import com.norvovia.databinding.FragmentTbsMessageBinding
import com.norvovia.ui.web.MessageFragment
import com.norvovia.utils.WebViewConfig
import com.norvovia.viewmodel.HomeViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.json.JSONException

/**
 * 消息页面 - TbsWebView 版本
 * 使用腾讯 TBS X5 内核
 */
class TbsMessageFragment : BaseTbsWebViewFragment<HomeViewModel, FragmentTbsMessageBinding>() {

    companion object {
        fun newInstance() = TbsMessageFragment()
    }

    override fun getViewModelClass(): Class<HomeViewModel> = HomeViewModel::class.java

    /**
     * The host activity, not the fragment, is offered as the store owner, so the HomeViewModel
     * flags set here are kept in the activity-level store.
     */
    override fun getViewModelStoreOwner(): ViewModelStoreOwner {
        return requireActivity()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentTbsMessageBinding {
        return FragmentTbsMessageBinding.inflate(inflater, container, false)
    }

    override fun createWebView(): WebView = binding.webView

    override fun initViews() {
        binding.btnBack.setOnClickListener {
            requireActivity().onBackPressed()
        }
        binding.logoutText.setOnClickListener {
            showLogoutDialog()
        }
        binding.btnFinish.setOnClickListener {
        }
        binding.btnRefresh.setOnClickListener {
            refreshWebPage()
        }

        binding.btnRefresh.setImageResource(R.mipmap.icon_manage_refresh)
    }

    override fun observeFlows() {
        super.observeFlows()
        // Both collectors run in the view lifecycle scope, so they are cancelled when the view is
        // destroyed and launched again for a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            LiveRoomNotificationUtils.getBottomNaviState().collect(MessageLinkCollector(this@TbsMessageFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.applyInsetsFlow.collect(InsetsCollector(this@TbsMessageFragment))
        }
        // 加载域名
        viewModel.loadDomain()
    }

    override fun onHostChanged(url: String) {
        // The URL label shows the reported host prefixed with "T: ".
        binding.urlText.text = "T: $url"
    }

    override fun onTitleReceived(title: String) {
        binding.titleText.text = title
    }

    override fun onLoadProgress(progress: Int) {
    }

    class MessageLinkCollector(val fragment: TbsMessageFragment) : FlowCollector<BottomNaviGaSettingBean?> {
        override suspend fun emit(bottomNaviGaSettingBean: BottomNaviGaSettingBean?) {
            handleLink(bottomNaviGaSettingBean)
        }

        private suspend fun handleLink(bottomNaviGaSettingBean: BottomNaviGaSettingBean?) {
            // 1. 上游数据检查
            val messageLink = bottomNaviGaSettingBean?.messageLink
            // A null bean or a bean without a messageLink is ignored, and so is any link when
            // MessageFragment.shouldLoadMessageLink() returns false.
            if (messageLink == null) return
            if (!MessageFragment.shouldLoadMessageLink()) return
            // 2. 根据用户类型决定行为
            val isBusinessManager = fragment.viewModel.businessManager
            // businessManager is true only between onResume and onPause, so a link loads
            // immediately when the page is visible; otherwise it is stored and picked up by the
            // next onResume.
            if (isBusinessManager) {
                fragment.loadUrl(messageLink)
            } else {
                fragment.viewModel.selectedShop = messageLink
            }
        }

    }

    override fun onUrlLoaded(url: String?) {

        // Only the exact string "0" hides the top bar; null or any other URL shows it.
        if (url == "0") {
            binding.topBar.setVisibleIf(false)
        } else {
            binding.topBar.setVisibleIf(true)
        }
    }

    class InsetsCollector(val fragment: TbsMessageFragment) : FlowCollector<ApplyWindowInsetsBean> {
        override suspend fun emit(bean: ApplyWindowInsetsBean) {
            applyInsets(bean)
        }

        private suspend fun applyInsets(bean: ApplyWindowInsetsBean) {
            LogUtils.log("=====left==mApplyWindowInsetsFlow=====insets===" + bean.insets)
            // 用WindowInsetsCompat获取系统的导航栏的高度
            val insetsCompat: androidx.core.graphics.Insets =
                bean.insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val isKeyboardVisible: Boolean =
                bean.insets.isVisible(WindowInsetsCompat.Type.ime())
            val navBarbottom: Int =
                bean.insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            val navBarbottom1: Int =
                bean.insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            val navBarTop: Int =
                bean.insets.getInsets(WindowInsetsCompat.Type.navigationBars()).top
            LogUtils.log("=====left==" + insetsCompat.left + "===" + insetsCompat.right + "=====navBarbottom=" + navBarbottom1 + "navBarTop:" + navBarTop + "========" + fragment.pendingScript)

            // With the keyboard open, the bottom padding is the IME inset minus 60dp minus the
            // navigation bar's bottom inset. For example, an IME of 900px, a navigation bar of
            // 120px and 60dp converting to 180px give 600px. With the keyboard closed, the
            // navigation bar's top inset is used instead.
            fragment. binding.root.setPadding(
                insetsCompat.left,
                insetsCompat.top,
                insetsCompat.right,
                if (isKeyboardVisible) navBarbottom - WebViewConfig.dp2px(fragment.requireActivity(), 60f) - navBarbottom1 else navBarTop
            )
        }
    }

    override fun onTagChanged(tag: Any) {
    }

    @Throws(JSONException::class)
    override fun onMessageEvent(event: MessageEvent<Any>) {
        super.onMessageEvent(event)
        // Event code 655366 reloads the current page after the base class has handled the event.
        if (event.code == 655366) {
            refreshWebPage()
        }
    }

    override fun onPause() {
        super.onPause()
        // Clearing the flag makes links that arrive while the page is paused wait in selectedShop
        // instead of loading.
        viewModel.businessManager = false
    }

    override fun onResume() {
        super.onResume()
        // The flag is set before selectedShop is checked, so any link emitted from now on loads
        // directly. A stored link is loaded once and then reset to an empty string, so the next
        // resume does not load it again.
        viewModel.businessManager = true
        val selectedShop = viewModel.selectedShop
        // 1. 空值/空串判断
        if (!selectedShop.isNullOrEmpty()) {
            // 2. 调用loadUrl跳转
            loadUrl(viewModel.selectedShop)
            // 3. 清空ViewModel中的链接
            viewModel.selectedShop = ""
        }
    }

}
