/*
 * Splash-ad screen without a toolbar that picks one ad source, shows the ad in adsFl, and closes
 * itself when the ad ends, is skipped or fails, or when no source is configured. initData calls
 * checkAdConfig, which routes to either the aggregated path, loaded by reflection behind
 * AdInitializer, or the CSJSplashAdUtils path, which waits once for TTAdSdk to become ready.
 * hasResumed is shared by onPause, onResume and handleSkip to decide when a skip should close the
 * page. onDestroy clears the ad container and releases the AdInitializer.
 */
package com.norvovia.ui.login

import android.content.Context
import android.content.Intent
import androidx.activity.OnBackPressedCallback
import ads.AdInitializer
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.vellevik.lib_base.base.BaseActivity
import com.vellevik.lib_base.base.BaseViewModel
import com.norvovia.databinding.ActivitySplashAdBinding
import com.norvovia.utils.CSJSplashAdUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay
import app.util.LogUtils

/**
 * 开屏广告Activity
 */
class SplashAdActivity : BaseActivity<BaseViewModel, ActivitySplashAdBinding>() {
    /**
     * True from onResume until the next onPause; handleSkip may also set it while the page is
     * paused.
     */
    var hasResumed = false

    companion object {
        const val TAG = "SplashAdActivity ==>"

        /**
         * 跳转
         */
        fun createIntent(context: Context): Intent = Intent(context, SplashAdActivity::class.java)
    }

    private var adInitializer: AdInitializer? = null

    override fun getViewModelClass(): Class<BaseViewModel> = BaseViewModel::class.java

    override fun getShowsToolbar(): Boolean = false

    override fun inflateBinding(): ActivitySplashAdBinding =
        ActivitySplashAdBinding.inflate(layoutInflater)

    override fun initData() {
        checkAdConfig()
    }

    override fun initView() {
        // Registered as enabled with an empty body, so back presses are consumed and do nothing.
        onBackPressedDispatcher.addCallback(this@SplashAdActivity, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                /**
                 * 开屏广告页按返回键不退出程序
                 */
            }
        })
    }

    fun checkAdConfig() {
        try {
            /**
             * 广告配置，为空时不加载对应广告
             */
            val csjAdConfig = ""
            val ampsAdConfig = ""
            // The CSJ config takes priority. The aggregated config is checked only when the CSJ
            // one is empty, and the page finishes when both are empty.
            if (csjAdConfig.isEmpty()) {
                if (ampsAdConfig.isEmpty()) {
                    LogUtils.i(TAG, "无广告配置，关闭广告页")
                    finish()
                } else {
                    /**
                     * 加载聚合开屏广告
                     */
                    loadAmpsSplashAd()
                }
            } else if (TTAdSdk.isSdkReady()) {
                /**
                 * 加载穿山甲广告
                 */
                loadCsjSplashAd()
            } else {
                /**
                 * 如果SDK没有就绪,延迟500ms后再次检查
                 */
                CoroutineScope(Dispatchers.Main).launch {
                    // Only one retry: if the SDK is still not ready after 500 ms, the page closes
                    // instead of waiting longer.
                    delay(500L)
                    if (TTAdSdk.isSdkReady()) {
                        loadCsjSplashAd()
                    } else {
                        LogUtils.i(TAG, "穿山甲SDK未就绪，关闭广告页")
                        finish()
                    }
                }
            }

        } catch (e: Exception) {
            /**
             * 异常时关闭广告页
             */
            LogUtils.i(TAG, "广告加载异常，关闭广告页: $e")
            // This catch covers only exceptions thrown synchronously here; code inside the
            // launched coroutine runs later, outside this try.
            finish()
        }
    }

    /**
     * 加载聚合广告
     */
    fun loadAmpsSplashAd() {
        LogUtils.i(TAG, "加载AMPS聚合开屏广告")
        try {
            // Loading by class name keeps a compile-time reference out. A missing class throws
            // ClassNotFoundException, which lands in the catch and closes the page.
            val clazz = Class.forName("com.norvovia.ads.AdInitializerImpl")
            val instance = clazz.getDeclaredConstructor().newInstance()
            // as? yields null when the instance is not an AdInitializer; the let block is then
            // skipped, and this method neither shows an ad nor finishes.
            adInitializer = instance as? AdInitializer
            // The end callback finishes directly, while the skip callback goes through handleSkip,
            // which takes the lifecycle state into account.
            adInitializer?.let { adInitializer ->
                adInitializer.showSplash(this@SplashAdActivity, getBinding().adsFl,
                    onDismiss = {
                        /**
                         * 广告结束后直接关闭广告页
                         */
                        LogUtils.i(TAG, "AMPS广告结束，关闭广告页")
                        finish()
                    },
                    onSkip = {
                        LogUtils.i(TAG, "AMPS广告关闭回调，关闭广告页")
                        handleSkip()
                    }
                )
            }
        } catch (e: Exception) {
            LogUtils.i(TAG, "AMPS广告加载异常，关闭广告页: $e")
            finish()
        }
    }

    /**
     * 加载穿山甲广告
     */
    fun loadCsjSplashAd() {
        LogUtils.i(TAG, "加载穿山甲开屏广告")
        // Only the finish callback is supplied, so this method closes the page only through
        // onAdFinished.
        CSJSplashAdUtils.loadSplashAd(
            act = this@SplashAdActivity,
            adsContainer = getBinding().adsFl,
            onAdFinished = {
                /**
                 * 广告结束后直接关闭广告页
                 */
                LogUtils.i(TAG, "穿山甲广告结束，关闭广告页")
                finish()
            }
        )

    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            getBinding().adsFl.removeAllViews()
        } catch (e: Exception) {
        }
        // Runs after the container's views are removed; setting the field to null drops the
        // reference.
        adInitializer?.destroy()
        adInitializer = null
    }

    override fun onPause() {
        super.onPause()
        LogUtils.i(TAG, "=======跳转777==")
        // Cleared so that a skip arriving while another screen is in front is recorded by
        // handleSkip instead of closing the page at once.
        hasResumed = false
    }

    override fun onResume() {
        super.onResume()
        // True here means handleSkip ran while the page was paused, so returning to it closes the
        // page.
        if (hasResumed) {
            LogUtils.i(TAG, "=======跳转5555==")
            finish()
        }
        LogUtils.i(TAG, "=======跳转888==")
        hasResumed = true
    }


    /**
     * Trace: if a skip arrives while the page is in front (true), it finishes now. If it arrives
     * after onPause (false), the flag is set to true and the next onResume finishes the page.
     */
    fun handleSkip() {
        if (hasResumed) {
            LogUtils.i(TAG, "=======跳转3333==")
            finish()
        } else {
            LogUtils.i(TAG, "=======跳转4444==")
            hasResumed = true
        }
    }
}
