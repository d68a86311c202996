/*
 * Hosts a Tencent X5 WebView taken from the layout binding, loads the view model's topic URL and
 * wires toolbar buttons for back, finish, refresh and logout. The overrides supply the view model
 * class, binding, WebView and user-agent suffix to BaseTbsWebViewFragment, and react to
 * page-start, host, progress and title callbacks by updating toolbar views. The view model is
 * scoped to the activity, so its values are shared with it.
 */
package com.norvovia.ui.web.tbs

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelStoreOwner
import app.resource.setVisibleIf
import app.util.LiveRoomNotificationUtils
import app.util.LogUtils
import com.tencent.smtt.sdk.WebView
import com.vellevik.lib_base.bean.BottomNaviGaSettingBean
import com.norvovia.databinding.FragmentTbsAgentBinding
import com.norvovia.utils.WebViewConfig
import com.norvovia.viewmodel.AgentViewModel

class AgentTbsFragment :
    BaseTbsWebViewFragment<AgentViewModel, FragmentTbsAgentBinding>() {

    override fun logX5Enable() {
        LogUtils.log("========isX5Enable==" + WebView.getTbsCoreVersion(requireActivity()))
    }

    override fun getViewModelClass() = AgentViewModel::class.java

    /**
     * Returning the activity scopes AgentViewModel to it, so values such as topicUrl and isShowUrl
     * set on the activity's instance are read here.
     */
    override fun getViewModelStoreOwner(): ViewModelStoreOwner {
        return requireActivity()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentTbsAgentBinding {
        return FragmentTbsAgentBinding.inflate(inflater, container, false)
    }

    override fun createWebView(): WebView = binding.webView

    override fun onPageStartedHook(loadUrl: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStartedHook(loadUrl, url, favicon)
        url?.apply {
            // Refresh is hidden for URLs that WebViewConfig.isLoginError flags; a null URL leaves
            // its visibility unchanged.
            binding.btnRefresh.setVisibleIf(!WebViewConfig.isLoginError(this))
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onHostChanged(url: String) {
        binding.tvUrl.text = "T: ${url}"
    }

    override fun onLoadProgress(newProgress: Int) {
        binding.progressBar.apply {
            progress = newProgress
            // The bar hides only at exactly 100, so a later load reporting 10 shows it again.
            visibility = if (newProgress == 100) View.GONE else View.VISIBLE
        }
    }

    override fun onTitleReceived(title: String) {
        binding.tvTitle.text = title
        // Back visibility is recomputed on each title, since each new page can change the history.
        binding.btnBack.setVisibleIf(binding.webView.canGoBack())
    }

    override fun getUserAgentSuffix(): String {
        return buildString {
            val setting: BottomNaviGaSettingBean? = LiveRoomNotificationUtils.getBottomNaviState().value
            // A null setting or a false or null openDecoration gives an empty suffix; the leading
            // space separates the marker from the existing agent string.
            if (setting?.openDecoration == true)
                append(" isHomeDecorate")
        }
    }

    override fun initViews() {
        super.initViews()
        webViewModel.lastUrl = viewModel.agentEncryId
        loadUrl(viewModel.topicUrl)
        binding.apply {
            // 登出
            tvLogout.setOnClickListener {
                onCloseClick()
            }
            btnBack.setOnClickListener {
                // Back walks WebView history first and finishes the activity only when no history
                // is left.
                if (webView.canGoBack()) {
                    webView.goBack()
                } else {
                    requireActivity().finish()
                }
            }
            btnFinish.setOnClickListener { requireActivity().finish() }
            btnRefresh.setOnClickListener { webView.reload() }
            // A null isShowUrl counts as false, so the URL stays hidden.
            tvUrl.visibility = if (viewModel.isShowUrl == true) View.VISIBLE else View.GONE
        }
    }
}
