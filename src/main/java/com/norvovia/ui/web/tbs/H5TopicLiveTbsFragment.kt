/*
 * Shows the topic page in a TBS WebView while sharing the activity-scoped H5TopicLiveViewModel.
 * Through that view model it reads the pageUrl and protectSetting that the host activity set
 * before committing this fragment. The base class drives the page through hooks, and this class
 * maps them to a title label, a prefixed URL label and toolbar buttons. It handles insets on its
 * own root view, keeping the bottom padding above the keyboard. The user-agent suffix depends on
 * the current bottom-navigation decoration state.
 */
package com.norvovia.ui.web.tbs

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelStoreOwner
import com.tencent.smtt.sdk.WebView
import com.vellevik.lib_base.bean.BottomNaviGaSettingBean
import com.norvovia.databinding.FragmentTbsH5TopicLiveBinding
import com.norvovia.viewmodel.H5TopicLiveViewModel
import app.util.LiveRoomNotificationUtils
import app.util.LogUtils

/**
 * WebView Fragment for H5 live topic web page using TBS (TencentX5 WebView).
 *
 * Extends [BaseTbsWebViewFragment] and contains topic-specific logic:
 * window insets, title and URL display, and the toolbar button clicks.
 */
class H5TopicLiveTbsFragment : BaseTbsWebViewFragment<H5TopicLiveViewModel, FragmentTbsH5TopicLiveBinding>() {


    override fun getViewModelClass(): Class<H5TopicLiveViewModel> = H5TopicLiveViewModel::class.java

    /**
     * Scoping the view model to the activity is what lets this fragment see pageUrl,
     * protectSetting and the other values the host activity wrote.
     */
    override fun getViewModelStoreOwner(): ViewModelStoreOwner = requireActivity()

    @SuppressLint("SetTextI18n")
    override fun onHostChanged(url: String) {
        // The "T: " prefix marks the host label, which stays hidden unless protectSetting is true.
        binding.tvUrl.text = "T: $url"
    }

    override fun onTitleReceived(title: String) {
        binding.tvTitle.text = title
    }
    override fun onLoadProgress(progress: Int) {
        // 不显示加载进度
    }

    //region WebView 子类实现

    override fun createWebView(): WebView = binding.webView

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentTbsH5TopicLiveBinding =
        FragmentTbsH5TopicLiveBinding.inflate(inflater, container, false)

    override fun initViews() {
        super.initViews()
        // super.initViews() runs first, so the base setup is in place before the page loads.
        loadUrl(viewModel.pageUrl)
        binding.tvLogout.setOnClickListener(this::onLogoutClick)
        binding.btnFinish.setOnClickListener { onCloseClick(it) }
        binding.btnRefresh.setOnClickListener(this::onReloadClick)
        // Only an explicit true shows the label. False or null hide it without keeping its space.
        binding.tvUrl.visibility = if (viewModel.protectSetting == true) View.VISIBLE else View.GONE
    }

    //endregion

    //region WebView UA 定制

    override fun getUserAgentSuffix(): String {
        // When the state value is null or decoration is off, the suffix is an empty string. The
        // leading space keeps the token apart from any text before it.
        val decorate: BottomNaviGaSettingBean? = LiveRoomNotificationUtils.getBottomNaviState().value
        val suffix = buildString {
            if (decorate?.openDecoration == true) {
                append(" isHomeDecorate")
            }
        }
        return suffix
    }

    //endregion

    override fun initInsets() {
        setupInsetsListener()
    }

    //region Private Methods

    private fun setupInsetsListener() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            applyInsetsPadding(v, insets)
        }
    }

    private fun applyInsetsPadding(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())

        // The bottom padding depends on the keyboard. For example, with an 800px keyboard and a
        // 48px navigation bar it is 752. With the keyboard hidden it uses the navigation bars' top
        // inset instead.
        val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
        val imeHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        val navigationHeight =
            insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        val navigationTop =
            insets.getInsets(WindowInsetsCompat.Type.navigationBars()).top
        val paddingBottom = if (imeVisible) {
            imeHeight - navigationHeight
        } else {
            navigationTop
        }

        LogUtils.log("=====left==" + systemBars.left + "===" + systemBars.right + "=====navBarbottom=" + navigationHeight+"navBarTop:"+navigationTop+"========"+pendingScript)

        // The padding is applied to binding.root, the same view this listener is registered on,
        // and the insets are returned unconsumed.
        binding.root.setPadding(
            systemBars.left,
            systemBars.top,
            systemBars.right,
            paddingBottom,
        )
        return insets

    }

    private fun onLogoutClick(view: View) {
        showLogoutDialog()

    }

    //endregion

    //region Click Handlers

    private fun onCloseClick(view: View) {
        // Finishes the host activity directly, skipping the back callback's WebView history
        // handling.
        requireActivity().finish()
    }

    private fun onReloadClick(view: View) {
        // Reloads whatever page the WebView currently shows, which is not necessarily pageUrl.
        binding.webView.reload()
    }

    //endregion
}
