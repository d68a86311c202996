/*
 * Loads the topic URL into a web view placed in binding.ll and keeps the toolbar in step with the
 * page. Title changes update the title and show the back button only when the page can go back.
 * Host changes update the URL text, and page starts hide refresh on login-error URLs. It also adds
 * a decoration token to the user agent, and it wires the back, finish, refresh and logout buttons.
 */
package com.norvovia.ui.web

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.lifecycle.ViewModelStoreOwner
import app.resource.setVisibleIf
import app.util.LiveRoomNotificationUtils
import com.vellevik.lib_base.bean.BottomNaviGaSettingBean
import com.norvovia.databinding.FragmentAgentBinding
import com.norvovia.utils.WebViewConfig
import com.norvovia.viewmodel.AgentViewModel

class AgentFragment : BaseWebViewFragment<AgentViewModel, FragmentAgentBinding>() {

    override fun getViewModelClass(): Class<AgentViewModel> = AgentViewModel::class.java
    /**
     * The hosting activity is the owner, so an AgentViewModel obtained through it is the instance
     * AgentActivity filled from its intent.
     */
    override fun getViewModelStoreOwner(): ViewModelStoreOwner = requireActivity()
    override fun onPageHostChanged(url: String) {
        binding.tvUrl.text = url
    }

    override fun onTitleChanged(title: String) {
        binding.tvTitle.text = title
        // canGoBack is checked again on each title change, so the button appears once a second
        // page has loaded.
        binding.btnBack.setVisibleIf(agentWeb?.agentWebView()?.getWebView()?.canGoBack() == true)
    }

    override fun getExtraUserAgent(): String {
        val sb = StringBuilder()
        val gaSettingState = LiveRoomNotificationUtils.getBottomNaviState().value as? BottomNaviGaSettingBean
        if (gaSettingState?.openDecoration == true) {
            // The leading space keeps the token apart when the result is concatenated; when
            // decoration is off the result is an empty string.
            sb.append(" isHomeDecorate")
        }
        return sb.toString()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentAgentBinding {
        return FragmentAgentBinding.inflate(inflater, container, false)
    }

    override fun getContainerView(): ViewGroup {
        return binding.ll
    }

    override fun onPageStartedHook(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStartedHook(view, url, favicon)
        if (url == null) {
            return
        }
        val isError = WebViewConfig.isLoginError(url)
        // Refresh is hidden on URLs WebViewConfig treats as login errors and shown again on the
        // next page that is not one.
        binding.btnRefresh.setVisibleIf(!isError)
    }

    override fun initView() {
        super.initView()

        webViewModel.lastUrl = this.viewModel.agentEncryId

        loadUrl(this.viewModel.topicUrl)
       binding.tvLogout.setOnClickListener {
           // 退出登录
           showLogoutDialog()
       }
        binding.btnBack.setOnClickListener {
            if (agentWeb?.agentWebView()?.getWebView()?.url?.contains("agent/result") == true) {
                requireActivity().finish()
            }

            // This is the same canGoBack test that sets the button's visibility in onTitleChanged.
            if (agentWeb?.agentWebView()?.getWebView()?.canGoBack() == true) {
                agentWeb?.agentWebView()?.getWebView()?.goBack()
                return@setOnClickListener
            }else{
                requireActivity().finish()
            }

        }
        binding.btnFinish.setOnClickListener {
            requireActivity().finish()
        }
        binding.btnRefresh.setOnClickListener {
            agentWeb?.urlLoader()?.reload()
        }

        // 隐藏URL展示
        binding.tvUrl.visibility = if (this.viewModel.isShowUrl != true) View.GONE else View.VISIBLE
    }

    override fun initData() {
    }
}
