/*
 * Overlay media controller that inflates its own layout and drives the VideoControlInterface
 * handed to attach. After attach, a main-looper Handler polls the control every second to refresh
 * the seek bar, the time labels and the play/pause text. detach, which also runs when the view
 * leaves the window, removes that poll and any pending auto-hide and drops the control and the
 * fullscreen callback. Showing the controller fades it in and arms a five-second hide, which
 * button and layout taps restart. While the seek bar is dragged, polling skips updates and the
 * hide is cancelled, and on release the control is seeked to the chosen position.
 */
package com.norvovia.ui.web.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import app.bridge.VideoControlInterface
import app.resource.setVisible
import app.util.LogUtils
import com.norvovia.R

class MediaControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val logTag = "MediaControllerView"
    // --- 视图组件 ---
    private lateinit var controllerLayout: View
    private lateinit var btnPlayPause: TextView
    private lateinit var btnFullscreen: TextView
    private lateinit var seekBar: SeekBar
    private lateinit var tvCurrentTime: TextView
    private lateinit var tvTotalTime: TextView
    private lateinit var controllerBg: View

    // --- 状态变量 ---
    private var controllerVisible = true
    private var isFullscreen = false
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch, so the poll does not move
     * the thumb away from the user's finger.
     */
    private var isSeeking = false

    // --- 依赖 ---
    private var videoControl: VideoControlInterface? = null
    /**
     * Called with the new state only after the fullscreen button flips it; setFullscreen never
     * calls it.
     */
    private var fullscreenListener: ((Boolean) -> Unit)? = null

    // --- Handler 任务 ---
    private val handler = Handler(Looper.getMainLooper())
    private val hideRunnable = Runnable { hideController() }
    /**
     * Reposts itself every 1000 ms on the same handler, so it keeps running until
     * stopProgressUpdates removes it.
     */
    private val progressRunnable = object : Runnable {
        override fun run() {
            updateProgress()
            handler.postDelayed(this, 1000)
        }
    }

    init {
        // 初始化布局
        initViews()
    }

    fun getContorllerLayout(): View {
        return controllerLayout
    }


    
    /**
     * Detaching here stops the handler callbacks once the view is removed from the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        detach()
    }
    /** 设置 VideoControl */
    fun attach(
        videoControl: VideoControlInterface,
        onFullscreenToggle: (Boolean) -> Unit
    ) {
        this.videoControl = videoControl
        this.fullscreenListener = onFullscreenToggle
        // 开始自动更新进度条
        startProgressUpdates()
    }

    /**
     * Click handlers go through videoControl?, so after this they no longer reach a player.
     */
    fun detach() {
        stopProgressUpdates()
        cancelScheduledHide()
        this.videoControl = null
        fullscreenListener = null
    }
    


    fun getControllerVisible(): Boolean = controllerVisible

    /** 显示或隐藏整个控制器 */
    fun setControllerVisible(visible: Boolean) {
        if (visible) showController() else hideController()
    }

    /** 设置全屏状态 */
    fun setFullscreen(fullscreen: Boolean) {
        // Updates only the local flag and icon, without notifying fullscreenListener.
        isFullscreen = fullscreen
        updateFullscreenIcon()
    }

    /**
     * Cancelling first keeps at most one pending hide, so each call restarts the full 5000 ms
     * countdown.
     */
    private fun scheduleHide() {
        cancelScheduledHide()
        handler.postDelayed(hideRunnable, 5000)
    }

    private fun showController() {
        // INVISIBLE hides the progress widgets but keeps their layout space, unlike GONE.
        if (videoControl?.isLive == true) {
            LogUtils.e("showController >>> 直播中，不显示进度条")
            seekBar.visibility = View.INVISIBLE
            tvTotalTime.visibility = INVISIBLE
            tvCurrentTime.visibility = INVISIBLE
        } else {
            LogUtils.e("showController >>> 非直播中")
            if (videoControl?.isShowProgress == true) {
                LogUtils.e("showController >>> 显示进度条")
                seekBar.setVisible()
                tvTotalTime.setVisible()
                tvCurrentTime.setVisible()
            } else {
                LogUtils.e("showController >>> 不显示进度条")
                seekBar.visibility = View.INVISIBLE
                tvTotalTime.visibility = INVISIBLE
                tvCurrentTime.visibility = INVISIBLE
            }
        }

        // With no control attached this defaults to not paused and shows the pause glyph.
        val paused = videoControl?.isCtrlPaused() ?: false
        btnPlayPause.text = if (paused) "▶" else "❚❚"
        controllerVisible = true
        controllerLayout.setVisible()
        // Cancelling a running fade-out drops its end action, so the layout is not set to GONE
        // after this fade-in starts.
        controllerLayout.animate().cancel()
        controllerLayout.alpha = 0f
        controllerLayout.animate().alpha(1f).setDuration(200).start()
        scheduleHide()
    }

    private fun startProgressUpdates() {
        handler.post(progressRunnable)
    }

    private fun cancelScheduledHide() {
        handler.removeCallbacks(hideRunnable)
    }

    private fun stopProgressUpdates() {
        handler.removeCallbacks(progressRunnable)
    }

    private fun updateFullscreenIcon() {
        btnFullscreen.text = if (isFullscreen) "⧇" else "⛶"
    }

    private fun updateProgress() {
        if (isSeeking) return
        val control = videoControl ?: return

        val _current = control.currentTime
        val _duration = control.duration
        // Invalid readings leave the bar, the labels and the play/pause text as they were.
        if(_current < 0  || _duration < 0  || _current > _duration) {
            LogUtils.e("updateProgress >>> return, current: $_current, duration: $_duration")
            return
        }
        // Values are scaled by 1000 for formatDuration; for current 30 and duration 120 with
        // seekBar.max 100, progress = 30000*100/120000 = 25.
        val current = _current * 1000L
        val duration = _duration * 1000L
        // A zero duration skips the bar and labels but still refreshes the play/pause text.
        if (duration > 0) {
            seekBar.progress = (current * seekBar.max / duration).toInt()
            tvCurrentTime.text = formatDuration(current)
            tvTotalTime.text = formatDuration(duration)
        }
        val paused = control.isCtrlPaused()
        btnPlayPause.text = if (paused) "▶" else "❚❚"

    }

    /**
     * Example: 3725000 ms gives s=3725, h=1, m=2, sec=5, so "01:02:05"; under an hour the hours
     * field is dropped, as in "02:05".
     */
    private fun formatDuration(ms: Long): String {
        val s = ms / 1000
        val h = s / 3600
        val m = (s / 60) % 60
        val sec = s % 60
        return if (h > 0) "%02d:%02d:%02d".format(h, m, sec)
        else "%02d:%02d".format(m, sec)
    }

    /**
     * The layout becomes GONE only after the 200 ms fade ends normally.
     */
    private fun hideController() {
        controllerVisible = false
        controllerLayout.animate().cancel()
        controllerLayout.animate().alpha(0f).setDuration(200)
            .withEndAction { controllerLayout.visibility = GONE }
            .start()
        cancelScheduledHide()
    }

    private fun initViews() {
        // 加载布局文件
        LayoutInflater.from(context).inflate(R.layout.view_media_controller, this, true)

        controllerLayout = findViewById(R.id.controller_layout)
        btnPlayPause = findViewById(R.id.btn_play_pause)
        btnFullscreen = findViewById(R.id.btn_fullscreen)
        seekBar = findViewById(R.id.seek_bar)
        tvCurrentTime = findViewById(R.id.tv_current_time)
        tvTotalTime = findViewById(R.id.tv_total_time)
        controllerBg = findViewById(R.id.controller_bg)

        // 控制条背景点击切换显示/隐藏
        controllerBg.setOnClickListener {
            // Background taps toggle the controller, the same as taps on the root view.
            if (controllerVisible)
                hideController()
            else
                showController()
        }

        // The hide timer restarts even with no control attached, and the button text is set at
        // once instead of waiting for the next poll.
        btnPlayPause.setOnClickListener {
            scheduleHide()
            videoControl?.let { control ->
                val paused = control.isCtrlPaused()
                LogUtils.f(logTag, "paused: $paused")
                if (paused) {
                    LogUtils.f(logTag, "click play")
                    control.startPlayback()
                    btnPlayPause.text = "❚❚"
                } else {
                    LogUtils.f(logTag, "click pause")
                    control.pausePlayer()
                    btnPlayPause.text = "▶"
                }
            }
        }

        btnFullscreen.setOnClickListener {
            scheduleHide()
            isFullscreen = !isFullscreen
            updateFullscreenIcon()
            fullscreenListener?.invoke(isFullscreen)
        }

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Only the time label previews the drag position here; the seek itself happens in
            // onStopTrackingTouch.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    videoControl?.let { control ->
                        val duration = control.duration * 1000
                        if (duration > 0) {
                            val time = (progress * duration) / seekBar!!.max
                            LogUtils.e("onProgressChanged >>> time : $time, duration: $duration, progress: $progress")
                            tvCurrentTime.text = formatDuration(time)
                        }
                    }
                }
            }

            // Stops auto-hide while dragging; it is re-armed on release.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isSeeking = true
                cancelScheduledHide()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isSeeking = false
                videoControl?.let { control ->
                    val duration = control.duration
                    if (duration > 0) {
                        // Kept in the control's own units: progress 25, max 100 and duration 120
                        // give seekTo 30. Playback is resumed before the position is set.
                        val seekTo = ((seekBar!!.progress * duration) / seekBar.max).toLong()
                        if(control.isCtrlPaused()){
                            control.startPlayback()
                        }
                        control.currentTime = seekTo
                    }
                }
                scheduleHide()
            }
        })

        // Consumes taps on the controller so they do not reach the root toggle, and only extends
        // its visible time.
        controllerLayout.setOnClickListener {
            scheduleHide()
        }

        // 切换显示/隐藏
        setOnClickListener {
            // Taps on the view itself toggle visibility, and each show re-arms the auto-hide.
            if (controllerVisible) hideController() else showController()
        }

    }
}
