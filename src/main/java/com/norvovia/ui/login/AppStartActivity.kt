/*
 * Runs the launch screen: it first filters deep-link launches, then shows an optional configured
 * splash image beneath the ad container, and after the privacy agreement picks between a timed
 * wait, a CSJ splash ad or an ad provider loaded by reflection. Every path ends in navigateNext,
 * which opens the invitation binding page, Home or the guidance page depending on login state. The
 * navigationPending flag is shared by onResume, onPause and tryNavigateHome so that an ad timeout
 * navigates only while the page is in the foreground.
 */
package com.norvovia.ui.login

import ads.AdInitializer
import app.dialog.ProtocolDialog

import android.content.Intent
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.vellevik.lib_base.base.BaseActivity
import com.vellevik.lib_base.bean.MessageEvent
import com.norvovia.databinding.ActivitySplashBinding
import com.norvovia.ui.HomeActivity
import com.norvovia.utils.CSJSplashAdUtils
import com.norvovia.utils.ClusterType
import com.norvovia.utils.InitResourcesUtils
import com.norvovia.utils.IntentUtils
import com.norvovia.utils.LoginUtils
import com.norvovia.viewmodel.SplashViewModel

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

import app.util.ActivityStack
import app.util.LiveRoomNotificationUtils
import app.util.LogUtils
import app.util.PrefsStore

// 启动页
class AppStartActivity : BaseActivity<SplashViewModel, ActivitySplashBinding>() {

    override fun getViewModelClass() = SplashViewModel::class.java

    /**
     * Returns true to stop the normal launch when the activity was opened through the matching
     * scheme; otherwise clears the stored topic and defers to the base class.
     */
    override fun interceptSchemeLaunch(): Boolean {
        val intent = intent
        if ("meiduoyouxuan" == intent.scheme) {
            // The full data URI is forwarded through EventBus to whichever subscriber handles this
            // event code, and this activity closes at once.
            val backParam = intent.dataString
            LogUtils.log("backParam: $backParam")
            //发送消息给
            EventBus.getDefault().post(MessageEvent(655362, backParam))
            finish()
            return true
        }
        LogUtils.log("========程序退出后台====ON_RESUME=重新启动app时把记录的话题清空=")
        if (!TextUtils.isEmpty(PrefsStore.h5TopicLive)) {
            PrefsStore.h5TopicLive = ""
        }
        // 遍历Activity栈
        val activityStack = ActivityStack.stack
        // Only logs each activity's class for diagnosis; the stack is not modified.
        for (activity in activityStack) {
            // 遍历操作
            LogUtils.log("===============部份手机在桌面点击会重启app=11========" + activity.javaClass)
        }
        return super.interceptSchemeLaunch()
    }

    override fun inflateBinding(): ActivitySplashBinding = ActivitySplashBinding.inflate(layoutInflater)

    val logTag: String = "AppStartActivity ==>"


    /**
     * Cached lazily by getSplashImageView and cleared in onDestroy so the view is not held after
     * the activity is gone.
     */
    private var splashImageView: ImageView? = null

    /**
     * Creates the full-screen image view once and reuses it on later calls; it throws if the
     * binding root is not a ViewGroup.
     */
    fun getSplashImageView(): ImageView {
        splashImageView?.let { return it }

        val root = (binding.root as? ViewGroup)
            ?: throw IllegalStateException("ActivitySplashBinding root must be a ViewGroup")

        val iv = ImageView(this).apply {
            layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
            scaleType = ImageView.ScaleType.FIT_XY
        }

        // Inserting at adsFl's index places the image before the ad container in child order, so
        // it is drawn beneath it; if adsFl is not a direct child, the image is appended at the end
        // instead.
        val index = root.indexOfChild(binding.adsFl)
        if (index >= 0) {
            root.addView(iv, index)
        } else {
            root.addView(iv)
        }

        splashImageView = iv
        return iv
    }

    override fun initView() {
        // Registered before the early return, so the back key is blocked even when no splash image
        // is configured.
        setupBackPressedCallback()
        val mAppBasicSetting = PrefsStore.appBasicSetting
        // A null or empty image URL leaves the layout as inflated, with no image view added.
        if (mAppBasicSetting.splashImage.isNullOrEmpty()) return

        val iv = getSplashImageView()

        LogUtils.i(logTag, "splashImage: ${mAppBasicSetting.splashImage}")

        Glide.with(this)
            .load(mAppBasicSetting.splashImage)
            .into(iv)
    }

    /**
     * True once the page has resumed, or when an ad timed out while the page was away, so that the
     * next onResume navigates.
     */
    var navigationPending = false // 标记是否需要跳首页

    override fun onDestroy() {
        super.onDestroy()
        // 移除 adsFl 里的广告 View
        try {
            // Clears any ad views left in the container, ignoring any exception thrown while doing
            // so.
            binding.adsFl.removeAllViews()
        } catch (_: Exception) {
        }
        splashImageView = null
        // Releases the reflection-loaded ad provider, if any, before dropping the reference.
        adProvider?.destroy()
        adProvider = null
    }

    override fun onPause() {
        super.onPause()
        LogUtils.i(logTag, "=======跳转777==")

        // Cleared so that a timeout arriving while another page is on top only sets the flag
        // instead of navigating.
        navigationPending = false // 离开页面，取消跳首页
    }

    override fun onResume() {
        super.onResume()
        // Example: an ad click opens another page (onPause sets false), the ad then times out
        // (tryNavigateHome sets true), and returning here navigates.
        if (navigationPending) {
            // 从其他页面返回，直接跳首页
            LogUtils.i(logTag, "=======跳转5555==")
            navigateNext()
        }
        // 第一次进入，标记待跳转
        LogUtils.i(logTag, "=======跳转888==")
        navigationPending = true
    }

    /**
     * Shared exit for every splash path; the settings refresh is launched but not awaited, so
     * navigation proceeds immediately.
     */
    fun navigateNext() {
        lifecycleScope.launch {
            LoginUtils.getAppBasicSettingApi()
        }
        if (PrefsStore.isLoggedIn) {
            // ✅ Style3 需要先绑定邀请关系
            if (ClusterType.Companion.fromValue("2") == ClusterType.STYLE_3) {
                val hasRelation = PrefsStore.hasInviteRelation
                if (!hasRelation) {
                    // 跳到绑定页面
                    IntentUtils.startBindInvitationCodeActivity(this, false)
                    ActivityStack.finishOtherActivity(BindInvitationCodeActivity::class.java)
                    return
                }
            }
            startActivity(Intent(this, HomeActivity::class.java))
            finish()
        } else {

            // Users who are not logged in are sent to the guidance page, and this activity is
            // finished inside the same coroutine.
            lifecycleScope.launch {
                IntentUtils.startGuidanceActivity(this@AppStartActivity)
                finish()
            }
        }
    }

    /**
     * Filled only when the reflected class can be created and cast to AdInitializer.
     */
    var adProvider: AdInitializer? = null


    /**
     * 使用反射加载广告功能
     */
    fun showAdByReflection() {
        try {
            // 1. 尝试加载 AdInitializerImpl 类
            // com.norvovia.ads.AdInitializerImpl
            val className = "com.norvovia.ads.AdInitializerImpl"
            // The class is looked up by name at runtime, so the ad implementation does not need to
            // be compiled into this module.
            val clazz = Class.forName(className)
            // 通过默认构造函数创建实例
            val instance = clazz.getDeclaredConstructor().newInstance()
            adProvider = instance as? AdInitializer

            // Finishing the ad navigates directly, while a timeout goes through tryNavigateHome so
            // it can wait for the page to be in the foreground.
            adProvider?.showSplashAd(
                act = this,
                container = binding.adsFl,
                onFinished = {
                    LogUtils.i(logTag, "=======跳转111==")
                    navigateNext() // Ad finished -> navigate
                },
                onTimeout = {
                    LogUtils.i(logTag, "=======跳转222==")
                    tryNavigateHome()  // Ad timeout -> navigate only if activity resumed
                }
            )

        } catch (e: Exception) {

            // 出现任何异常（如 ClassNotFoundException, NoSuchMethodException 等），直接跳转
            LogUtils.i(logTag, "====广告加载异常，直接进入首页====$e")
            // Any failure while loading, constructing or showing the ad falls back to immediate
            // navigation.
            navigateNext()
        }
    }

    override fun initData() {
        // The stored agreement flag decides between choosing a splash path and showing the privacy
        // dialog.
        if (PrefsStore.isShowProtocol) {
            // 检查是否是 Basic 版本
            val isBasic = InitResourcesUtils.getUMChannelName() in ""
            if (isBasic) {
                lifecycleScope.launch {
                    delay(2000)
                    navigateNext()
                } // 免广告版本
            } else {
                val aiCloudId = ""
                if (!("" == aiCloudId)) {
                    // If the SDK is not ready, readiness is checked once more after 500 ms, and
                    // the app navigates without the ad if it is still not ready.
                    if (TTAdSdk.isSdkReady()) {
                        showCsjSplashAd()
                    } else {
                        // 延迟调用，等待 SDK 初始化完成
                        lifecycleScope.launch {
                            delay(500)
                            if (TTAdSdk.isSdkReady()) {
                                showCsjSplashAd()
                            } else {
                                navigateNext()
                            }
                        }
                    }
                } else {
                    if ("".isEmpty()) {
                        lifecycleScope.launch {
                            delay(2000)
                            navigateNext()
                        }
                    } else {
                        val mAppBasicSetting = PrefsStore.appBasicSetting
                        val firstZbId = LiveRoomNotificationUtils.loadFirstZbid().orEmpty()
                        // Example: "a, b,,c" becomes ["a", "b", "c"]; a missing setting gives an
                        // empty list.
                        val adExcludeIds = mAppBasicSetting.adExcludeZbId
                            ?.split(",")
                            ?.map { it.trim() } // 可选：去掉空格
                            ?.filter { it.isNotEmpty() } // 可选：过滤空字符串
                            ?: emptyList()

                        // 判断是否广告版点击
                        // 免广告版：只跳转
                        // 广告版：先判断是否显示广告
                        if (mAppBasicSetting.adOpen != -1 && (mAppBasicSetting.adOpen != 1 || (firstZbId in adExcludeIds))) {
                            // Reached when adOpen is not -1 and is either not 1 or the first id is
                            // excluded: adOpen 0 waits here, adOpen 1 with an excluded id waits
                            // here, and adOpen -1 or 1 with a non-excluded id shows the ad.
                            lifecycleScope.launch {
                                delay(2000)
                                navigateNext()
                            }
                        } else {
                            showAdByReflection()
                        }
                    }
                }
            }
        } else {
            // 显示隐私政策对话框
            showPrivacyDialog()
        }
    }

    /**
     * Called on ad timeout: it navigates now if the page is resumed, or otherwise marks navigation
     * for the next onResume.
     */
    fun tryNavigateHome() {
        if (navigationPending) { // 活动已处于前台
            LogUtils.i(logTag, "=======跳转3333==")
            navigateNext()
        } else {
            LogUtils.i(logTag, "=======跳转4444==")
            navigationPending = true // 标记待跳转
        }
    }

    // 显示隐私政策对话框
    fun showPrivacyDialog() {
        // Returns without showing anything when the agreement flag is already set.
        val isShowProtocol = PrefsStore.isShowProtocol
        if (isShowProtocol) {
            // 已同意隐私政策
            return
        }
        ProtocolDialog(this, object : ProtocolDialog.AgreeListener {
            // Agreeing goes straight to navigateNext, without showing any splash ad.
            override fun onAgree() {
                navigateNext()
            }
        }).show()
    }

    //穿山甲开屏广告
    fun showCsjSplashAd() {
        // Only a finish callback is passed, so the CSJ path navigates directly, without the
        // foreground check used for timeouts.
        CSJSplashAdUtils.loadSplashAd(
            act = this,
            adsContainer = binding.adsFl,
            onAdFinished = {
                LogUtils.i(logTag, "=======跳转999==")
                navigateNext()
            },
        )
    }

    fun setupBackPressedCallback() {
        // The callback is enabled and tied to this activity's lifecycle, and its empty handler
        // consumes the back press, so back does nothing on this screen.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // 启动页拦截返回键
                }
            },
        )
    }
}
