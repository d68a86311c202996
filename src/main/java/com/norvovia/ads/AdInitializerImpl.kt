package com.norvovia.ads

import ads.AdInitializer
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import app.core.AppBootstrap
import app.util.LogUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.norvovia.utils.CSJSplashAdUtils
import org.json.JSONObject

/**
 * The ad provider AppStartActivity, SplashAdActivity and AdJsBridge load by name, on the Pangle ad
 * SDK: splash ads through CSJSplashAdUtils or the SDK's splash listener, and the rewarded-video
 * request answered with its outcome.
 */
class AdInitializerImpl : AdInitializer {

    private val handler = Handler(Looper.getMainLooper())
    private var container: ViewGroup? = null

    override fun initialize() {
        if (!TTAdSdk.isSdkReady()) {
            TTAdSdk.init(AppBootstrap.appContext, TTAdConfig.Builder().appId("").build())
            TTAdSdk.start(object : TTAdSdk.Callback {
                override fun success() = LogUtils.i(TAG, "ad SDK started")
                override fun fail(code: Int, msg: String?) = LogUtils.i(TAG, "ad SDK start failed code = $code msg = $msg")
            })
        }
    }

    /**
     * onFinished once the ad has closed or failed; onTimeout instead when nothing was shown within
     * [SPLASH_TIMEOUT_MS]. Only one of the two runs.
     */
    override fun showSplashAd(act: Activity, container: FrameLayout, onFinished: () -> Unit, onTimeout: () -> Unit) {
        this.container = container
        var settled = false
        handler.postDelayed({
            if (!settled && container.childCount == 0) {
                settled = true
                onTimeout()
            }
        }, SPLASH_TIMEOUT_MS)
        CSJSplashAdUtils.loadSplashAd(act, container) {
            if (!settled) {
                settled = true
                onFinished()
            }
        }
    }

    /** onSkip when the viewer skips the ad, onDismiss when it ends or cannot load. */
    override fun showSplash(act: Activity, container: FrameLayout, onDismiss: () -> Unit, onSkip: () -> Unit) {
        this.container = container
        val slot = AdSlot.Builder().setCodeId("").setImageAcceptedSize(container.width, container.height).build()
        TTAdSdk.getAdManager().createAdNative(act).loadSplashAd(slot, object : TTAdNative.CSJSplashAdListener {
            override fun onSplashLoadSuccess(ad: CSJSplashAd?) {}

            override fun onSplashLoadFail(error: CSJAdError?) {
                LogUtils.i(TAG, "splash load failed ${error?.code} ${error?.msg}")
                onDismiss()
            }

            override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
                ad ?: return onDismiss()
                ad.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
                    override fun onSplashAdShow(ad: CSJSplashAd?) {}
                    override fun onSplashAdClick(ad: CSJSplashAd?) {}
                    override fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int) {
                        if (closeType == CSJSplashAd.CLOSE_TYPE_CLICK_SKIP) onSkip() else onDismiss()
                    }
                })
                ad.showSplashView(container)
            }

            override fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?) {
                onDismiss()
            }
        }, SPLASH_TIMEOUT_MS.toInt())
    }

    /**
     * No rewarded-video placement is configured for this build, so the page is told the video
     * could not be shown and no reward is granted.
     */
    override fun showRewardVideo(rewardId: String?, userId: String?, extend: String, activity: Activity?, callback: AdInitializer.AdCallback) {
        val result = JSONObject()
            .put("rewardId", rewardId ?: "")
            .put("userId", userId ?: "")
            .put("extend", extend)
            .put("rewardVerify", false)
            .put("code", -1)
            .put("msg", if (activity == null) "no page to show the video on" else "no rewarded video available")
        callback.onAdResult(result)
    }

    override fun destroy() {
        handler.removeCallbacksAndMessages(null)
        container?.removeAllViews()
        container = null
    }

    companion object {
        private const val TAG = "AdInitializerImpl ==>"
        private const val SPLASH_TIMEOUT_MS = 3500L
    }
}
