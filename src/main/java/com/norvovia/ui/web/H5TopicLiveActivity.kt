/*
 * Hosts a web-based live topic page and picks one of three fragments to show it. The choice
 * depends on `topicInfo.isScreen` and the `PrefsStore` full-screen preference. The `Launcher`
 * hands off to `H5TopicLiveTbsActivity` when `PrefsStore.isWebTbs` is set; otherwise it passes the
 * URL, `isShowUrl` and an optional topic bean as extras. `initView` reads those extras into the
 * view model, adds `browserTerminal=6` to the URL and commits the chosen fragment. `initData`
 * registers back handling, forwards `protectSettingEvents` to `WindowFlagCollector` to toggle
 * `FLAG_SECURE`, then requests that setting.
 */
package com.norvovia.ui.web

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.vellevik.lib_base.base.BaseActivity
import com.norvovia.R
import com.norvovia.bean.AppPlayerTopicInfoBean
import com.norvovia.bean.ApplyWindowInsetsBean
import com.norvovia.databinding.ActivityH5TopicLiveBinding
import com.norvovia.ui.web.tbs.H5TopicLiveTbsActivity
import com.norvovia.utils.WebViewConfig
import com.norvovia.viewmodel.H5TopicLiveViewModel
import kotlinx.coroutines.launch
import app.util.LogUtils
import app.util.PrefsStore
import app.util.ToastHelper

class H5TopicLiveActivity : BaseActivity<H5TopicLiveViewModel, ActivityH5TopicLiveBinding>() {
    /**
     * The three fragments are created lazily, and `initView` attaches only one of them. The back
     * callback checks the same conditions, so it reaches the `agentWeb` of the fragment that is
     * actually shown.
     */
    private val normalFragment by lazy { H5TopicLiveFragment() }
    private val fullScreenFragment by lazy { H5TopicLiveFullScreenFragment() }
    private val norvoViaFragment by lazy { H5TopicLiveFullScreenNorvoViaFragment() }

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    companion object Launcher {
        const val devIndexUrl = "https://ctrl-dev.example/vplayer/version/dev/index.html"

        /**
         * When `isWebTbs` is set, the TBS activity opens instead and this activity is never
         * started. The extra keys must match the ones `initView` reads.
         */
        fun open(activity: Activity, topicUrl: String, isShowUrl: Boolean? = true) {
            if (PrefsStore.isWebTbs) {
                H5TopicLiveTbsActivity.start(activity, topicUrl, isShowUrl)
                return
            }
            val intent = Intent(activity, H5TopicLiveActivity::class.java)
            intent.putExtra("topicUrl", topicUrl)
            intent.putExtra("isShowUrl", isShowUrl)
            activity.startActivity(intent)
        }

        /**
         * Adds `topicInfoBean` as an extra; `initView` reads it back as a Parcelable, and its
         * `isScreen` decides which fragment is shown.
         */
        fun openWithInfo(activity: Activity, topicUrl: String, isShowUrl: Boolean? = true,topicInfoBean: AppPlayerTopicInfoBean) {
            if (PrefsStore.isWebTbs) {
                H5TopicLiveTbsActivity.startWithBean(activity, topicUrl, isShowUrl, topicInfoBean)
                return
            }
            val intent = Intent(activity, H5TopicLiveActivity::class.java)
            intent.putExtra("topicUrl", topicUrl)
            intent.putExtra("isShowUrl", isShowUrl)
            intent.putExtra("topicInfoBean", topicInfoBean)
            activity.startActivity(intent)
        }
    }

    private fun initBackCallback() {
        // Each branch repeats a fragment choice from `initView`. The shown fragment's web view may
        // consume back, for example to go back in its history. If no branch returns, the activity
        // finishes.
        onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val p = viewModel.topicInfo
                if (p != null && p.isScreen == 0) { // 竖屏话题
                    // For a portrait topic, leaving the fragment's fullscreen mode takes priority
                    // over web navigation.
                    if (norvoViaFragment.isFullscreen()) {
                        norvoViaFragment.exitFullscreen()
                        return
                    }
                    val agentWeb = norvoViaFragment.agentWeb
                    // When `WebViewConfig.isYiBaoPayUrl` matches the current URL, the web view is
                    // not offered the key, so back closes the activity.
                    if (agentWeb != null &&
                        !WebViewConfig.isYiBaoPayUrl(agentWeb.agentWebView().getWebView().url) &&
                        agentWeb.handleKeyEvent(KeyEvent.KEYCODE_BACK, null)
                    ) return
                } else if (PrefsStore.isH5FullScreen()) {
                    val agentWeb = fullScreenFragment.agentWeb
                    if (agentWeb != null &&
                        !WebViewConfig.isYiBaoPayUrl(agentWeb.agentWebView().getWebView().url) &&
                        agentWeb.handleKeyEvent(KeyEvent.KEYCODE_BACK, null)
                    ) return
                } else {// 横屏话题
                    val agentWeb = normalFragment.agentWeb
                    if (agentWeb != null &&
                        !WebViewConfig.isYiBaoPayUrl(agentWeb.agentWebView().getWebView().url) &&
                        agentWeb.handleKeyEvent(KeyEvent.KEYCODE_BACK, null)
                    ) return
                }
                this@H5TopicLiveActivity.finish()
            }
        }
        // Passing `this` as the lifecycle owner ties the callback to the activity's lifecycle.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    override fun getViewModelClass(): Class<H5TopicLiveViewModel> {
        return H5TopicLiveViewModel::class.java
    }

    override fun onHostModeChanged(interactive: Boolean) {
        // Saved so that `onApplyWindowInsets` drops the top padding while interactive.
        viewModel.interactive = interactive
        super.onHostModeChanged(interactive)
    }

    override fun inflateBinding(): ActivityH5TopicLiveBinding {
        return ActivityH5TopicLiveBinding.inflate(layoutInflater)
    }

    fun onLandscapeEntered() {
        // 横屏状态下的处理逻辑
        LogUtils.log("===========横屏状态下的处理逻辑====")
        injectNativeCapabilityBridge()
    }

    fun onPortraitEntered() {
        // 竖屏状态下的处理逻辑
        LogUtils.log("===========竖屏状态下的处理逻辑====")
        injectVZPLAYERCONTROLURL()
    }

    private fun observeTopicFlow() {
        // Runs for as long as `lifecycleScope` lives. Each emitted Boolean adds or clears
        // `FLAG_SECURE` through `WindowFlagCollector`.
        lifecycleScope.launch {
            // 热流，collect 不会结束
            viewModel.protectSettingEvents.collect(WindowFlagCollector(this@H5TopicLiveActivity))
        }
    }


    override fun initData() {
        initBackCallback()
        // The collector is launched before the setting is requested, so the request's result has
        // somewhere to go.
        observeTopicFlow()
        viewModel.getLiveRecordProtectSetting()
    }

    override fun initView() {

        // Starts from the stored full-screen preference; `onHostModeChanged` can overwrite it
        // later.
        viewModel.interactive = PrefsStore.isH5FullScreen()
        viewModel.pageUrl = intent.getStringExtra("topicUrl")
        // If the extra is absent, the protect setting defaults to true.
        viewModel.protectSetting = intent.getBooleanExtra("isShowUrl", true)
        LogUtils.log("========topicUrl===========" + viewModel.pageUrl)
        val s = viewModel.pageUrl
        // 缺少 browserTerminal=6 参数时补上
        if (s == null || !s.contains("browserTerminal=6", false)) {
            if (s != null && s.contains("?", false)) {
                // 有 query，判断最后一个字符是否是 '?'
                if (s.endsWith("?")) {
                    // 直接追加参数（不需要 &）
                    viewModel.pageUrl += "browserTerminal=6"
                } else {
                    // 有其他参数，用 & 连接
                    viewModel.pageUrl = viewModel.pageUrl?.replaceFirst("?", "?browserTerminal=6&")
                }
            } else {
                // 没有 query，直接追加参数
                viewModel.pageUrl += "?browserTerminal=6"
            }
        }
        // API 33 and above use the typed overload; older versions fall back to the untyped call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            viewModel.topicInfo = intent.getParcelableExtra("topicInfoBean", AppPlayerTopicInfoBean::class.java)
        } else {
            viewModel.topicInfo = intent.getParcelableExtra("topicInfoBean")
        }
        // 直接启动 Fragment
        val ft = supportFragmentManager.beginTransaction()
        val p = viewModel.topicInfo
        // `topicInfo` is null when the activity was started through `open`. It then falls through
        // to the preference-based branches.
        if (p != null && p.isScreen == 0) { // 竖屏话题
            if (!"sampleProd".contains("Prod"))
                ToastHelper.showShortBottomToast("[竖屏]话题，进入原生观看")
            ft.replace(R.id.frame_container, norvoViaFragment)
        } else if (PrefsStore.isH5FullScreen()) {
            ft.replace(R.id.frame_container, fullScreenFragment)
        } else {// 横屏话题
            ft.replace(R.id.frame_container, normalFragment)
        }
        // `commit` is asynchronous, so the fragment is attached after this method returns.
        ft.commit()
    }

    /**
     * Sets padding from the system-bar insets. With a 24px status bar, the top padding is 24
     * normally and 0 when interactive; left, right and bottom always follow the bars. The insets
     * are returned unconsumed and are also re-emitted so that observers of `applyInsetsEvents` can
     * react.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // 处理系统栏（状态栏和导航栏）的 insets，实现沉浸式全屏效果
        val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // 计算顶部 padding：交互模式下为 0（全屏），否则使用状态栏高度
        val topPadding = if (viewModel.interactive) 0 else systemBarsInsets.top
        // 设置 View 的 padding，考虑左、右、底部的安全区域
        v.setPadding(
            systemBarsInsets.left,      // 左边距避开左侧安全区域（如刘海屏）
            topPadding,                   // 顶部根据交互模式动态调整
            systemBarsInsets.right,     // 右边距避开右侧安全区域
            systemBarsInsets.bottom     // 底边距避开底部安全区域（如虚拟导航栏）
        )
        // 获取系统栏（状态栏+导航栏）的 insets
        val systemBarsInsets1 = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // 获取状态栏的 insets（用于更精确的状态栏高度）
        val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
        // 获取显示切口（刘海/挖孔）的 insets
        val cutoutInsets = insets.getInsets(WindowInsetsCompat.Type.displayCutout())

        // 输出 Top 高度：SystemBars(包含状态栏+导航栏)
        Log.d("ApplyWindowInsets===>", "SystemBars top: ${systemBarsInsets1.top}")
        // 输出 Top 高度：StatusBar(仅状态栏)
        Log.d("ApplyWindowInsets===>", "StatusBar top: ${statusBarInsets.top}")
        // 输出 Top 高度：Cutout(刘海/挖孔安全区)
        Log.d("ApplyWindowInsets===>", "Cutout top: ${cutoutInsets.top}")
        // `emit` is a suspend function, so it runs in a coroutine and may finish after this method
        // returns.
        lifecycleScope.launch {
            val eventBean = ApplyWindowInsetsBean(v,insets)
            viewModel.applyInsetsEvents.emit(eventBean)
        }
        return insets
    }

    @SuppressLint("SwitchIntDef")
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Orientations other than portrait and landscape are ignored.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                onPortraitEntered()
            }

            Configuration.ORIENTATION_LANDSCAPE -> {
                onLandscapeEntered()
            }
        }
    }
}
