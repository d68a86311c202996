/*
 * Shows a topic live room page full screen in a TBS WebView by filling in the hooks of
 * BaseTbsWebViewFragment. The view model comes from the host activity, so the page URL, protect
 * setting, interactive flag and insets events are read from state the activity holds. Each time a
 * page starts loading, the URL decides whether the activity is told it is in topic mode and
 * whether the top bar is visible. Insets events collected from the view model set the root view's
 * padding for the system bars and the keyboard.
 */
package com.norvovia.ui.web.tbs

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import app.resource.setVisibleIf
import app.util.LiveRoomNotificationUtils
import app.util.LogUtils
import com.tencent.smtt.sdk.WebView
import com.norvovia.databinding.FragmentTbsH5TopicLiveFullScreenBinding
import com.norvovia.utils.WebViewConfig
import com.norvovia.viewmodel.H5TopicLiveViewModel
import kotlinx.coroutines.launch

/**
 * 话题直播间全屏页 (TBS WebView)
 */
class H5TopicLiveFullScreenTbsFragment : BaseTbsWebViewFragment<H5TopicLiveViewModel, FragmentTbsH5TopicLiveFullScreenBinding>(){

    // ==================== 抽象方法实现 ====================

    override fun getViewModelClass(): Class<H5TopicLiveViewModel> = H5TopicLiveViewModel::class.java
    /**
     * The activity is returned as store owner, so the view model lives in the activity's store
     * rather than this fragment's.
     */
    override fun getViewModelStoreOwner(): ViewModelStoreOwner = requireActivity()

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentTbsH5TopicLiveFullScreenBinding.inflate(inflater, container, false)

    override fun createWebView() = binding.webView

    /**
     * The suffix always starts with " FullScreen", and " isHomeDecorate" is added only when
     * openDecoration is true; a null state value counts as false, giving just " FullScreen".
     */
    override fun getUserAgentSuffix(): String {
        val isHomeDecorate = LiveRoomNotificationUtils.getBottomNaviState().value?.openDecoration == true
        return buildString {
            append(" ").append("FullScreen")
            if (isHomeDecorate) append(" ").append("isHomeDecorate")
        }
    }

    /**
     * The base setup runs first, and only then is the view model's page URL loaded.
     */
    override fun initViews()= super.initViews().also {
        loadUrl(viewModel.pageUrl)
    }
    @SuppressLint("SetTextI18n")
    override fun onHostChanged(url: String){
        binding.tvUrl.text = "T: $url"
    }
    override fun onTitleReceived(title: String){
        binding.tvTitle.text = title
    }
    override fun onPageStartedHook(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStartedHook(view, url, favicon)
        url?.let {
            // This flag is true for URLs that are not topic pages, so the activity receives its
            // negation, which is true for topic pages.
            val isTopicFormHeading = !WebViewConfig.isTopicPageUrl(it)
            LogUtils.i(
                "H5TopicLiveFullScreenTbsFragment",
                "=====left=isTopic=$isTopicFormHeading"
            )
            (requireActivity() as H5TopicLiveTbsActivity).onHostModeChanged(!isTopicFormHeading)
            binding.rlTop.setVisibleIf(isTopicFormHeading)
        }
    }

    override fun onLoadProgress(progress: Int) {

    }
    // ==================== View 设置 ====================

    override fun initInsets() {
        binding.tvLogout.setOnClickListener {
            showLogoutDialog()
        }
        // 关闭按钮
        binding.btnFinish.setOnClickListener {
            requireActivity().finish()
        }

        binding.btnRefresh.setOnClickListener {
            binding.webView.reload()
        }
        // The URL label shows only when protectSetting is exactly true; false or null hide it.
        binding.tvUrl.visibility = if (viewModel.protectSetting == true) View.VISIBLE else View.GONE

        // Collection is tied to the fragment's lifecycle scope, not to the view's lifecycle.
        lifecycleScope.launch{
            viewModel.applyInsetsEvents.collect { value ->
                value.apply {
                    LogUtils.log("=====left==mApplyWindowInsetsFlow=====insets===$insets")
                    val statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                    val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
                    val imeHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                    val navBarbottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                    val navBarTop = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).top
                    val statusBarPadding = if (viewModel.interactive) 0
                        else statusBarHeight.top

                    LogUtils.log("=====left==${statusBarHeight.left}===${statusBarHeight.right}=====navBarbottom=$navBarbottom" +
                        "navBarTop:${navBarTop}========$pendingScript==${viewModel.interactive}=statusBarPadding=$statusBarPadding")

                    // Top padding is always 0. With the keyboard visible, the bottom padding is
                    // the keyboard height minus the navigation bar inset: 900 and 120 give 780.
                    // Otherwise it is the navigation bar's top inset.
                    binding.root.setPadding(
                        statusBarHeight.left,
                        0,
                        statusBarHeight.right,
                        if(imeVisible) imeHeight - navBarbottom else navBarTop//键盘、底部导航占位处理
                    )
                }
            }
        }
    }
}
