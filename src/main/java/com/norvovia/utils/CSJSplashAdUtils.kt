/*
 * Requests a splash ad from TTAdSdk sized to the activity window and shows it in a given
 * container, calling onAdFinished when the ad closes or fails. loadSplashAd passes 5000 as the
 * final request argument. On render success it hands the ad to showSplashAd, which attaches a
 * listener that logs the mediation eCPM on show and calls the callback on close. Load or render
 * failure calls the callback directly.
 */
package com.norvovia.utils

import android.app.Activity
import android.os.Build
import android.view.ViewGroup
import android.widget.FrameLayout
import android.util.DisplayMetrics
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import app.util.LogUtils

/**
 * 穿山甲开屏广告
 */
object CSJSplashAdUtils {
    private val TAG = "AppStartActivity ==>"

    /**
     * Uses the window bounds on API 30 and above, where defaultDisplay.getMetrics is deprecated,
     * and display metrics below that. Either way the requested image size is the window size in
     * pixels, for example 1080 x 2400.
     */
    private fun buildSplashAdslot(activity: Activity): AdSlot {
        val metrics = DisplayMetrics()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val rect =
                activity.windowManager.currentWindowMetrics.bounds // Api 30+
            metrics.widthPixels = rect.width()
            metrics.heightPixels = rect.height()
        } else {
            activity.windowManager.defaultDisplay.getMetrics(metrics) // Api 30-
        }
        return AdSlot.Builder().setCodeId("").setImageAcceptedSize(metrics.widthPixels, metrics.heightPixels).build()
    }

    /**
     * The callback passed in runs only from onSplashAdClose; showing or clicking the ad does not
     * move the flow on.
     */
    private fun showSplashAd(ad: CSJSplashAd?, adsContainer: ViewGroup?,  function: () -> Unit) {
        if (ad != null) {
            ad.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
                override fun onSplashAdShow(p0: CSJSplashAd?) {
                    val mediationManager = ad.mediationManager
                    if (mediationManager != null) {
                        // Logs only when mediation data for the shown ad is available; nothing
                        // else uses these values.
                        if (mediationManager.showEcpm != null) {
                            val ecpm = mediationManager.showEcpm.ecpm
                            val sdkName = mediationManager.showEcpm.sdkName
                            val slotId = mediationManager.showEcpm.slotId
                            LogUtils.i(TAG, "=====展示广告信息===ecpm:$ecpm,sdkName:$sdkName,slotId:$slotId")
                        }
                    }
                }

                override fun onSplashAdClick(p0: CSJSplashAd?) {
                }

                override fun onSplashAdClose(p0: CSJSplashAd?, p1: Int) {
                    LogUtils.i(TAG, "=====广告关闭===")
                    function()
                }
            })
            LogUtils.i(TAG, "=====展示开屏广告===")
            //展示广告
            if (adsContainer != null) {
                ad.showSplashView(adsContainer)
            }
        }
    }

    fun loadSplashAd(act: Activity, adsContainer: FrameLayout, onAdFinished: () -> Unit) {
        TTAdSdk.getAdManager()
            .createAdNative(act)
            .loadSplashAd(buildSplashAdslot(act), object : TTAdNative.CSJSplashAdListener {
                override fun onSplashLoadFail(p0: CSJAdError?) {
                    LogUtils.i(TAG, "========广告加载失败==${p0?.code},${p0?.msg}")
                    onAdFinished()
                }

                // A successful load alone does not show the ad; display starts only after
                // rendering succeeds.
                override fun onSplashLoadSuccess(p0: CSJSplashAd?) {
                    LogUtils.i(TAG, "========广告加载成功==")
                }

                override fun onSplashRenderSuccess(p0: CSJSplashAd?) {
                    LogUtils.i(TAG, "========广告渲染成功==")
                    showSplashAd(p0, adsContainer,  onAdFinished)
                }

                override fun onSplashRenderFail(p0: CSJSplashAd?, p1: CSJAdError?) {
                    LogUtils.i(TAG, "========广告渲染失败==${p1?.code},${p1?.msg}")
                    onAdFinished()
                }
            }, 5000)
    }
}
