/*
 * Full-screen variant of the topic web page, sharing the same activity-scoped
 * H5TopicLiveViewModel. It does not install its own insets listener; it pads the root view from
 * insets events that it collects from the view model. It collects them only when WebViewConfig
 * does not mark the page URL as dynamically changing layout. On each page start it tells the
 * hosting H5TopicLiveActivity whether the URL is a topic page, and it hides its own top bar for
 * topic pages. Its user agent always carries a " FullScreen" token.
 */
package com.norvovia.ui.web

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView

import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope

import app.resource.setVisibleIf
import app.util.LiveRoomNotificationUtils
import app.util.LogUtils

import com.norvovia.databinding.FragmentH5TopicLiveFullScreenBinding
import com.norvovia.utils.WebViewConfig
import com.norvovia.viewmodel.H5TopicLiveViewModel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class H5TopicLiveFullScreenFragment :
    BaseWebViewFragment<H5TopicLiveViewModel, FragmentH5TopicLiveFullScreenBinding>() {


    override fun initData() {
        binding.btnFinish.setOnClickListener {
            requireActivity().finish()
        }
        binding.btnRefresh.setOnClickListener {
            toRefresh(true)
        }
        // For URLs that WebViewConfig reports as dynamically changing layout, nothing is
        // collected, so this fragment never sets the root padding.
        if (!WebViewConfig.isDynamicallyChangeLayout(viewModel.pageUrl) ) {
            // The collection runs in the fragment's lifecycleScope and is cancelled when that
            // lifecycle is destroyed; each emitted event recomputes the padding.
            lifecycleScope.launch {
                viewModel.applyInsetsEvents.collect(
                    FlowCollector { value ->
                            val insets = value.insets
                        LogUtils.log("=====left==mApplyWindowInsetsFlow=====insets===${insets}")
                            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())

                            // The padding rule matches the non-full-screen fragment. For example,
                            // a visible keyboard with imeBottom 900 and navBarbottom 120 yields a
                            // bottom padding of 780, and top padding stays 0.
                            val isIme = insets.isVisible(WindowInsetsCompat.Type.ime())
                            val imeBottom =
                                insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                            val navBarbottom = insets.getInsets(
                                WindowInsetsCompat.Type.navigationBars()
                            ).bottom
                            val navBarTop = insets.getInsets(
                                WindowInsetsCompat.Type.navigationBars()
                            ).top
                            val statusBarPadding:Int = if(viewModel.interactive) 0
                            else systemBars.top
                            LogUtils.log("=====left==${systemBars.left}===${systemBars.right}=====navBarbottom=${navBarbottom}navBarTop:${navBarTop}========${webViewModel.rawUrl}==${viewModel.interactive}=statusBarPadding=${statusBarPadding}")
                            // Bottom padding keeps the content above the keyboard while it is shown
                            binding.root.setPadding(
                                systemBars.left,
                                0,
                                systemBars.right,
                                if (isIme) imeBottom - navBarbottom
                                else navBarTop
                            )

                        }
                    )
            }
        }
    }


    override fun getViewModelClass() = H5TopicLiveViewModel::class.java

    override fun getViewModelStoreOwner(): ViewModelStoreOwner = requireActivity()

    override fun onPageHostChanged(url: String) {
        binding.tvUrl.text=url
    }

    override fun onTitleChanged(title: String) {
        binding.tvTitle.text=title

    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentH5TopicLiveFullScreenBinding {
        return FragmentH5TopicLiveFullScreenBinding.inflate(inflater, container, false)
    }

    override fun getContainerView(): ViewGroup {
        return binding.ll
    }

    /**
     * A null url skips the mode switch and the visibility toggle. The cast requires that the host
     * activity is an H5TopicLiveActivity.
     */
    override fun onPageStartedHook(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStartedHook(view, url, favicon)
        url?.let {
         var isTopicUrl=  WebViewConfig.isTopicPageUrl(it)
            LogUtils.log("=====left=isTopic=${!isTopicUrl}")
            (requireActivity() as H5TopicLiveActivity).onHostModeChanged(isTopicUrl)
            // The top bar is hidden while a topic URL is loading and shown for any other URL.
            binding.rlTop.setVisibleIf(!isTopicUrl)
        }
    }

    /**
     * Yields " FullScreen", or " FullScreen isHomeDecorate" when openDecoration is exactly true.
     */
    override fun getExtraUserAgent(): String {
        val decorate = StringBuilder()
        decorate.append(" FullScreen")
        //底导栏是否开了装修功能
        LiveRoomNotificationUtils.getBottomNaviState().value?.apply {
            if(openDecoration==true){
                decorate.append(" isHomeDecorate")
            }
        }
        return decorate.toString()
    }

    override fun initView() {
        super.initView()
        loadUrl(viewModel.pageUrl)
    }
}
