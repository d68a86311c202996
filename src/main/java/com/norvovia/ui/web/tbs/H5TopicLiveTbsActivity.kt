/*
 * Hosts a live topic web page in one of three TBS WebView fragments, picked once in initView from
 * the topic's isScreen value and the H5 full-screen preference. The page URL, the URL-display flag
 * and the topic bean arrive as intent extras from start or startWithBean. They are stored on the
 * shared H5TopicLiveViewModel, where the fragments read them. The back handler repeats the same
 * selection checks to find the attached fragment's WebView, so the two stay matched only while
 * those values are unchanged. Window insets are applied here as padding and also re-emitted
 * through applyInsetsEvents, and the screen-capture flag follows protectSettingEvents.
 */
package com.norvovia.ui.web.tbs

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import com.tencent.smtt.sdk.WebView
import com.vellevik.lib_base.base.BaseActivity
import com.norvovia.R
import com.norvovia.bean.AppPlayerTopicInfoBean
import com.norvovia.bean.ApplyWindowInsetsBean
import com.norvovia.databinding.ActivityH5TopicLiveTbsBinding
import com.norvovia.utils.WebViewConfig
import com.norvovia.viewmodel.H5TopicLiveViewModel
import app.util.PrefsStore
import app.util.ToastHelper
import kotlinx.coroutines.launch

/**
 * Host activity for H5 live topic using TBS WebView.
 *
 * Hosts one of the TBS WebView fragments for the topic. This activity manages
 * window insets, back press handling, and the optional secure screen flag.
 */
class H5TopicLiveTbsActivity : BaseActivity<H5TopicLiveViewModel, ActivityH5TopicLiveTbsBinding>() {

    /**
     * Each fragment is lazy, so only the ones that initView or the back handler actually touch are
     * ever created.
     */
    private val tbsFragment by lazy { H5TopicLiveTbsFragment() }
    private val fullScreenFragment by lazy { H5TopicLiveFullScreenTbsFragment() }

    private val fullScreenNorvoViaFragment by lazy { H5TopicLiveFullScreenNorvoViaTbsFragment() }
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun getViewModelClass(): Class<H5TopicLiveViewModel> = H5TopicLiveViewModel::class.java

    override fun onHostModeChanged(interactive: Boolean) {
        // onApplyWindowInsets reads this value to decide whether the top padding is zero, so it is
        // stored before delegating.
        viewModel.interactive = interactive
        super.onHostModeChanged(interactive)
    }
    override fun initData() {
        registerBackPressCallback()
        // The collector starts before getLiveRecordProtectSetting runs, so an emission caused by
        // that call has a listener.
        observeSecureFlag()
        viewModel.getLiveRecordProtectSetting()
    }

    override fun inflateBinding(): ActivityH5TopicLiveTbsBinding {
        return ActivityH5TopicLiveTbsBinding.inflate(layoutInflater)
    }

    override fun initView() {
        viewModel.pageUrl = intent.getStringExtra("topicUrl")
        viewModel.protectSetting = intent.getBooleanExtra("isShowUrl", true)

        // URL 未带 browserTerminal=6 时，追加该参数
        if (!viewModel.pageUrl.orEmpty().contains("browserTerminal=6")) {
            // For example, "a/p?x=1" becomes "a/p?browserTerminal=6&x=1", "a/p?" becomes
            // "a/p?browserTerminal=6", and "a/p" becomes "a/p?browserTerminal=6".
            if (viewModel.pageUrl.orEmpty().contains("?")) {
                if (viewModel.pageUrl.orEmpty().endsWith("?")) {
                    // The URL already ends with "?", so the parameter is appended directly without
                    // a separator.
                    viewModel.pageUrl = viewModel.pageUrl + "browserTerminal=6"
                } else
              viewModel.pageUrl=  viewModel.pageUrl?.replaceFirst("?", "?browserTerminal=6&")
            } else {
                // The URL has no query yet, so one is started here.
                viewModel.pageUrl= viewModel.pageUrl + "?browserTerminal=6"
            }

        }
        // API 33 and above use the typed overload, and older versions use the deprecated one. In
        // both cases a missing extra gives null, which is the case for start().
        viewModel.topicInfo = when {
            android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU ->
                intent.getParcelableExtra<AppPlayerTopicInfoBean>(
                    "topicInfoBean",
                    AppPlayerTopicInfoBean::class.java)

            else -> @Suppress("DEPRECATION")
            intent.getParcelableExtra<AppPlayerTopicInfoBean>("topicInfoBean")
        }
         val transaction = supportFragmentManager.beginTransaction()
        // Only an explicit isScreen of 0 selects the portrait fragment. A null topicInfo, or any
        // other value, falls through to the preference check.
        if (viewModel.topicInfo?.isScreen == 0) {
            if (!"demoProd".contains("Prod"))
                ToastHelper.showBottomToast("[竖屏]话题，进入原生观看")
            transaction.replace(R.id.frame_container, fullScreenNorvoViaFragment)
        } else {
            if (PrefsStore.isH5FullScreen()) {
                transaction.replace(R.id.frame_container, fullScreenFragment)
            } else {
                transaction.replace(R.id.frame_container, tbsFragment)
            }
        }
        // commit() is asynchronous, so the fragment is attached after initView returns.
        transaction.commit()
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // 获取系统栏（状态栏 + 导航栏）的 insets
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // For example, with a 24px status bar and a 48px navigation bar, the padding is top 24 and
        // bottom 48 when not interactive, and top 0 and bottom 48 when interactive.
        val paddingTop = if (viewModel.interactive == true) {
            0
        } else {
            systemBars.top
        }
        // 应用系统栏内边距，interactive 时顶部为 0
        v.updatePadding(
            left = systemBars.left,
            top = paddingTop,
            right = systemBars.right,
            bottom = systemBars.bottom
        )
        val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

        // 2. 获取状态栏的 insets
        val statusBarsInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())

        // 3. 获取挖孔区域的 insets
        val cutoutInsets = insets.getInsets(WindowInsetsCompat.Type.displayCutout())

        // 4. 打印对比结果
        Log.d("ApplyWindowInsets===>", "SystemBars top: ${systemBarsInsets.top}")
        Log.d("ApplyWindowInsets===>", "StatusBar top: ${statusBarsInsets.top}")
        Log.d("ApplyWindowInsets===>", "Cutout top: ${cutoutInsets.top}")
        // emit is a suspend function, so each insets dispatch launches its own coroutine to
        // forward the view and insets to collectors.
        lifecycleScope.launch {
            viewModel.applyInsetsEvents.emit(ApplyWindowInsetsBean(v, insets))
        }
        // The insets are returned unconsumed, so child views still receive them.
        return insets
    }

    private fun observeSecureFlag() {
        lifecycleScope.launch {
            // This collector runs for the whole lifecycle of the activity, and each emission
            // toggles the flag.
            viewModel.protectSettingEvents.collect { isProtected ->
                if (isProtected) {
                    // FLAG_SECURE blocks screenshots and screen recording of this window.
                    window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                }
            }
        }
    }

    /**
     * 注册系统返回键回调。
     * - 竖屏原生播放处于全屏：先退出全屏
     * - WebView 中有上一页（且不是易宝支付页）：由 Fragment 内 WebView 执行 [WebView.goBack]
     * - 否则：结束 Activity
     */
    private fun registerBackPressCallback() {
        // The callback is created enabled, so every back press reaches it, and finish() is the
        // fallback when no branch consumes the press.
        onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (viewModel.topicInfo?.isScreen == 0) {
                    // Leaving full screen consumes the back press without touching the WebView
                    // history.
                    if (fullScreenNorvoViaFragment.isFullscreen) {
                        fullScreenNorvoViaFragment.exitFullscreen()
                        return
                    }
                    val webView: WebView? =
                        fullScreenNorvoViaFragment.webView
                    if (webView != null
                        && !WebViewConfig.isYiBaoPayUrl(webView.url)
                        && webView.canGoBack()
                    ) {
                        webView.goBack()
                        return
                    }
                } else if (PrefsStore.isH5FullScreen()) {
                    // This mirrors the preference check in initView, reading it again at the
                    // moment of the press.
                    val webView: WebView? = fullScreenFragment.webView
                    if (webView != null&&!WebViewConfig.isYiBaoPayUrl(webView.url) && webView.canGoBack()) {
                        webView.goBack()
                        return
                    }
                } else {
                    val webView: WebView? = tbsFragment.webView
                    if (webView != null &&  !WebViewConfig.isYiBaoPayUrl(webView.url)&&webView.canGoBack()) {
                        webView.goBack()
                        return
                    }
                }
                // Reached only when no branch returned, which means no history could be navigated
                // or the current page matched isYiBaoPayUrl.
                finish()
            }
        }
        // Registered with this activity as the lifecycle owner, so the dispatcher drops the
        // callback when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    companion object {
        /**
         * Launches the TBS-based H5 live topic activity.
         */
        fun start(activity: Activity, topicUrl: String, isShowUrl: Boolean? = true) {
            // No topicInfoBean extra is set, so topicInfo is null and the portrait fragment is
            // never selected.
            val intent = Intent(activity, H5TopicLiveTbsActivity::class.java)
            intent.putExtra("topicUrl", topicUrl)
            intent.putExtra("isShowUrl", isShowUrl)
            activity.startActivity(intent)
        }

        /**
         * Launches the TBS-based H5 live topic activity with topic info.
         */
        fun startWithBean(activity: Activity, topicUrl: String, isShowUrl: Boolean? = true, topicInfo: AppPlayerTopicInfoBean?) {
            val intent = Intent(activity, H5TopicLiveTbsActivity::class.java)
            intent.putExtra("topicUrl", topicUrl)
            intent.putExtra("isShowUrl", isShowUrl)
            // A null topicInfo is stored as a null extra, which behaves the same as start().
            intent.putExtra("topicInfoBean", topicInfo)
            activity.startActivity(intent)
        }
    }
}
