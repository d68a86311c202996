package com.norvovia.ui.web

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelStoreOwner
import com.norvovia.bean.AppPlayerTopicInfoBean
import com.norvovia.databinding.FragmentH5TopicLiveFullScreenNorvoviaBinding
import com.norvovia.viewmodel.H5TopicLiveViewModel
import org.json.JSONObject
import belletor.InitConfig
import belletor.Logger
import xyz.doikki.norvovia.NorvoViaSource
import xyz.doikki.norvovia.NorvoViaView
import xyz.doikki.norvovia.PlayerSourceManager
import xyz.doikki.norvovia.VZH5Player
import xyz.doikki.norvovia.export

/** The streams the topic lists, in its order; a bare playUrl is one stream of the default type. */
private fun AppPlayerTopicInfoBean.toNorvoViaSources(): List<NorvoViaSource> {
    val listed = playerSources.orEmpty().filter { !it.src.isNullOrEmpty() }.map {
        NorvoViaSource(it.src, PlayerSourceManager.toVzType(it.type), it.tag, it.videoCodec, it.sar_num, it.sar_den, it.orderno, null)
    }
    if (listed.isNotEmpty()) return listed
    return playUrl?.takeIf { it.isNotEmpty() }
        ?.let { listOf(NorvoViaSource(it, PlayerSourceManager.toVzType(null), null, 0, 0, 0, 0, null)) }.orEmpty()
}

/**
 * Starts the native player on [view] for the topic's streams, configured from the topic's video
 * config (responseData); null when the topic lists no stream.
 */
internal fun playTopic(view: NorvoViaView, info: AppPlayerTopicInfoBean?): VZH5Player? {
    val sources = info?.toNorvoViaSources().orEmpty()
    if (sources.isEmpty()) return null
    export.Init(InitConfig().apply { topicId = info?.topicId.orEmpty() }, info?.responseData)
    return export.CreateNorvoVia(view).apply {
        // The player hands every event to this listener, so it is set before play; no page
        // consumes the events here, so they go to the player's log.
        SetOnH5EventListener(object : VZH5Player.H5EventListener {
            override fun OnEvent(event: String) = Logger.logI("topic player:", event)
            override fun OnError(err: Int, msg: String) = Logger.logE("topic player error:", err, msg)
            override fun OnTimeUpdate(currentTime: Long) {}
        })
        setSources(sources)
        play()
    }
}

/**
 * 竖屏话题：H5TopicLiveActivity 在 topicInfo.isScreen == 0 时放入的页面。
 * 话题页在 WebView 中打开，直播流由原生播放器播放；返回键先退出播放器全屏。
 */
class H5TopicLiveFullScreenNorvoViaFragment :
    BaseWebViewFragment<H5TopicLiveViewModel, FragmentH5TopicLiveFullScreenNorvoviaBinding>() {

    override fun getViewModelClass(): Class<H5TopicLiveViewModel> = H5TopicLiveViewModel::class.java

    /** Shares the activity's view model, which holds pageUrl, topicInfo and protectSetting. */
    override fun getViewModelStoreOwner(): ViewModelStoreOwner = requireActivity()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentH5TopicLiveFullScreenNorvoviaBinding.inflate(inflater, container, false)

    override fun getContainerView(): ViewGroup = binding.ll

    /** The native player on videoView; null until the topic lists a stream. */
    private var player: VZH5Player? = null

    override fun onPageHostChanged(host: String) {
        binding.tvUrl.text = host
    }

    override fun onTitleChanged(title: String) {
        binding.tvTitle.text = title
    }

    override fun initView() {
        super.initView()
        loadUrl(viewModel.pageUrl)
        binding.tvLogout.setOnClickListener { showLogoutDialog() }
        binding.btnFinish.setOnClickListener { requireActivity().finish() }
        binding.btnRefresh.setOnClickListener { agentWeb?.urlLoader()?.reload() }
        // A null protectSetting hides the URL line just as false does.
        binding.tvUrl.visibility = if (viewModel.protectSetting == true) View.VISIBLE else View.GONE
        player = playTopic(binding.videoView, viewModel.topicInfo)
    }

    /** Whether the native player is in full screen; false before the view exists. */
    fun isFullscreen(): Boolean = view != null && binding.videoView.isFullScreen

    fun exitFullscreen() {
        binding.videoView.stopFullScreen()
        binding.mediaCtrlView.setFullscreen(false)
    }

    /** Tells the page (landscape) that playback is native, so it leaves the stream to the app. */
    fun injectNativeCapabilityBridge() {
        webView?.evaluateJavascript("window.nativePlayer=true;", null)
    }

    /** Gives the page (portrait) the address of the player control page. */
    fun injectPlayerControlUrl(url: String) {
        webView?.evaluateJavascript("window.VZPLAYERCONTROLURL=${JSONObject.quote(url)};", null)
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
        player?.destroy()
        player = null
        super.onDestroyView()
    }
}
