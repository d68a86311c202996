package com.norvovia.ads

import ads.AdInitializer
import android.app.Activity
import android.os.Bundle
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
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.norvovia.utils.CSJSplashAdUtils
import org.json.JSONObject

/**
 * The ad provider AppStartActivity, SplashAdActivity and AdJsBridge load by name, on the Pangle ad
 * SDK: splash ads through CSJSplashAdUtils or the SDK's splash listener, and the rewarded video the
 * page asks for, loaded and shown by the SDK and answered with its outcome once it is closed.
 */
class AdInitializerImpl : AdInitializer {

    private val handler = Handler(Looper.getMainLooper())
    private var container: ViewGroup? = null

    override fun initialize() = startSdk {}

    /** [then] runs once the start has answered (at once when the SDK is already ready). */
    private fun startSdk(then: () -> Unit) {
        if (TTAdSdk.isSdkReady()) return then()
        TTAdSdk.init(AppBootstrap.appContext, TTAdConfig.Builder().appId("").build())
        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() {
                LogUtils.i(TAG, "ad SDK started")
                then()
            }

            override fun fail(code: Int, msg: String?) {
                LogUtils.i(TAG, "ad SDK start failed code = $code msg = $msg")
                then()
            }
        })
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
     * Starts the SDK when needed, then loads and shows the video; the page gets rewardVerify as the
     * SDK reported the reward when the video is closed, or the load error's code and message.
     */
    override fun showRewardVideo(rewardId: String?, userId: String?, extend: String, activity: Activity?, callback: AdInitializer.AdCallback) {
        fun answer(rewardVerify: Boolean, code: Int, msg: String) = callback.onAdResult(
            JSONObject()
                .put("rewardId", rewardId ?: "")
                .put("userId", userId ?: "")
                .put("extend", extend)
                .put("rewardVerify", rewardVerify)
                .put("code", code)
                .put("msg", msg)
        )
        if (activity == null) return answer(false, -1, "no page to show the video on")
        startSdk {
            val slot = AdSlot.Builder().setCodeId("").build()
            TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(slot, object : TTAdNative.RewardVideoAdListener {
                override fun onError(code: Int, message: String?) = answer(false, code, message ?: "")

                override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                    var rewarded = false
                    ad.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                        override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
                            rewarded = isRewardValid
                        }

                        override fun onAdClose() = answer(rewarded, 0, if (rewarded) "reward granted" else "no reward")
                    })
                    ad.showRewardVideoAd(activity)
                }
            })
        }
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
