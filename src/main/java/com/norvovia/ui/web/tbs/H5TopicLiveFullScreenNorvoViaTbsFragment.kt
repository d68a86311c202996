/*
 * Shows the portrait topic page in an X5 WebView and plays its streams on the native player.
 * initViews loads the shared view model's pageUrl and runs playTopic on videoView with topicInfo.
 * The player follows the fragment's lifecycle: it is paused in onPause, resumed after onResume and
 * destroyed in onDestroyView. isFullscreen and exitFullscreen let the host leave the player's full
 * screen first.
 */
package com.norvovia.ui.web.tbs

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelStoreOwner
import com.norvovia.databinding.FragmentTbsH5TopicLiveFullScreenNorvoviaBinding
import com.norvovia.ui.web.playTopic
import com.norvovia.viewmodel.H5TopicLiveViewModel
import com.tencent.smtt.sdk.WebView
import xyz.doikki.norvovia.VZH5Player

/**
 * 竖屏话题 (TBS WebView)：H5TopicLiveTbsActivity 在 topicInfo.isScreen == 0 时放入的页面。
 * 话题页在 X5 WebView 中打开，直播流由原生播放器播放；返回键先退出播放器全屏。
 */
class H5TopicLiveFullScreenNorvoViaTbsFragment :
    BaseTbsWebViewFragment<H5TopicLiveViewModel, FragmentTbsH5TopicLiveFullScreenNorvoviaBinding>() {

    /** Whether the native player is in full screen; false before the view exists. */
    val isFullscreen: Boolean
        get() = view != null && binding.videoView.isFullScreen

    override fun getViewModelClass(): Class<H5TopicLiveViewModel> = H5TopicLiveViewModel::class.java

    /** Shares the activity's view model, which holds pageUrl, topicInfo and protectSetting. */
    override fun getViewModelStoreOwner(): ViewModelStoreOwner = requireActivity()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentTbsH5TopicLiveFullScreenNorvoviaBinding.inflate(inflater, container, false)

    override fun createWebView(): WebView = binding.webView

    @SuppressLint("SetTextI18n")
    override fun onHostChanged(url: String) {
        // The host gets a "T: " prefix; the line is shown only when protectSetting is true.
        binding.urlText.text = "T: $url"
    }

    override fun onTitleReceived(title: String) {
        binding.titleText.text = title
    }

    override fun initViews() {
        super.initViews()
        loadUrl(viewModel.pageUrl)
        binding.btnFinish.setOnClickListener { requireActivity().finish() }
        binding.btnRefresh.setOnClickListener { binding.webView.reload() }
        // Only protectSetting == true shows the line; null and false both hide it.
        binding.urlText.visibility = if (viewModel.protectSetting == true) View.VISIBLE else View.GONE
        // Stays null when topicInfo lists no stream, and every player call below is then skipped.
        player = playTopic(binding.videoView, viewModel.topicInfo)
    }

    /** The native player on videoView; null until the topic lists a stream. */
    private var player: VZH5Player? = null

    fun exitFullscreen() {
        binding.videoView.stopFullScreen()
        // Keeps the controller's full-screen flag in step with videoView.
        binding.mediaController.setFullscreen(false)
    }

    override fun onPause() {
        player?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        player?.resume()
    }

    override fun onDestroyView() {
        // Released before super tears the view down; nulling it makes later pause and resume calls
        // skip it.
        player?.destroy()
        player = null
        super.onDestroyView()
    }
}
