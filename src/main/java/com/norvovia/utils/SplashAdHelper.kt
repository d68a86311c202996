/*
 * Decides whether to show a splash ad when the app comes back from the background. The caller must
 * call onAppBackground when the app leaves the foreground, which records the backgroundTimestamp
 * that onAppForeground later reads. onAppForeground builds an interval from the stored settings.
 * It shows the ad only if that interval is positive, a timestamp exists, enough whole seconds have
 * passed and the top activity is eligible. In that case it posts the launch of SplashAdActivity to
 * the main thread. Every path leaves the timestamp at 0, so each background period is judged once.
 */
package com.norvovia.utils

import android.os.Handler
import android.os.Looper
import app.util.ActivityStack
import app.util.LogUtils
import app.util.LiveRoomNotificationUtils
import app.util.PrefsStore
import com.norvovia.ui.login.AppStartActivity
import com.norvovia.ui.login.SplashAdActivity

/**
 * 开屏广告辅助类，用于处理APP从后台恢复时的开屏广告展示逻辑
 */

object SplashAdHelper {
    private val TAG = "SplashAdHelper ==>"
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Value is in epoch milliseconds; 0 means no background period has been recorded since the
     * last check.
     */
    private var backgroundTimestamp: Long = 0

    /**
     * 检查是否可以展示广告
     * 检查当前Activity状态
     */
    private fun checkCanShowAd(): Boolean {
        // Any exception while inspecting the stack counts as "cannot show".
        return try {
            val currentActivity = ActivityStack.top()
            when {
                currentActivity == null -> false
                currentActivity.isFinishing || currentActivity.isDestroyed -> {
                    LogUtils.i(TAG, "当前Activity正在finishing或已destroyed")
                    false
                }
                // The start screen and an ad screen that is already showing are both excluded, so
                // an ad never opens on top of another ad.
                currentActivity is AppStartActivity -> {
                    LogUtils.i(TAG, "当前在启动页，跳过后台恢复广告")
                    false
                }
                currentActivity is SplashAdActivity -> {
                    LogUtils.i(TAG, "当前已在展示广告，避免嵌套")
                    false
                }
                else -> true
            }
        } catch (e: Exception) {
            LogUtils.i(TAG, "checkCanShowAd异常: $e")
            false
        }
    }

    /**
     * 记录应用进入后台的时间戳
     */
    fun onAppBackground() {
        backgroundTimestamp = System.currentTimeMillis()
        LogUtils.i(TAG, "onAppBackground timestamp=$backgroundTimestamp")
    }

    /**
     * 处理应用从后台恢复到前台
     * 在此方法中判断是否需要展示开屏广告
     */
    fun onAppForeground() {
        val sAs = PrefsStore.appBasicSetting
        val currentZbid = LiveRoomNotificationUtils.loadFirstZbid() ?: ""
        // Parses the comma-separated exclusion setting. For example, " 12, ,34" becomes
        // ["12","34"], and a null setting gives an empty list. Because empty entries are dropped,
        // a missing zbid never matches an exclusion.
        val excludeZbIdList = sAs.adExcludeZbId?.split(",")?.map { it.trim() }
            ?.filter { it.isNotEmpty() } ?: emptyList()

        // 计算有效的后台广告间隔时间（秒）
        val sSplashAdBackgroundInterval =
            if (sAs.adPlayInterval != -1 && sAs.adOpen == 1 && !excludeZbIdList.contains(
                    currentZbid
                )
            ) {
                sAs.adPlayInterval
            } else {
                0
            }

        LogUtils.i(
            TAG, "onAppForeground interval=${sSplashAdBackgroundInterval}s, " +
                    "backgroundTimestamp=$backgroundTimestamp"
        )

        // 检查1：开关是否开启
        if (sSplashAdBackgroundInterval <= 0) {
            LogUtils.i(TAG, "后台恢复广告已禁用(SPLASH_AD_BACKGROUND_INTERVAL=0)")
            backgroundTimestamp = 0
            return
        }

        // 特殊渠道无广告
        if ("".contains(InitResourcesUtils.getUMChannelName())) {
            LogUtils.i(TAG, "后台恢复广告已禁用去掉广告的渠道(SPLASH_AD_BACKGROUND_INTERVAL=0)")
            backgroundTimestamp = 0
            return
        }

        // 检查2：是否为刚启动（没有后台时间戳说明是刚启动）
        if (backgroundTimestamp == 0L) {
            LogUtils.i(TAG, "冷启动，跳过后台恢复广告")
            return
        }

        // 计算后台时长
        val backgroundDuration = (System.currentTimeMillis() - backgroundTimestamp) / 1000
        LogUtils.i(TAG, "后台时长=${backgroundDuration}s, 阈值=${sSplashAdBackgroundInterval}s")

        // 检查3：后台时长是否超过阈值
        if (backgroundDuration < sSplashAdBackgroundInterval) {
            LogUtils.i(TAG, "后台时长未超过阈值，不展示广告")
            backgroundTimestamp = 0
            return
        }

        // 检查4：当前Activity状态
        if (!checkCanShowAd()) {
            backgroundTimestamp = 0
            return
        }

        LogUtils.i(TAG, "满足条件，启动后台开屏广告")
        // The top activity is checked again inside the posted runnable because it can change
        // before the runnable runs.
        mainHandler.post {
            try {
                val currentActivity = ActivityStack.top()
                if (currentActivity != null && !currentActivity.isFinishing && !currentActivity.isDestroyed) {
                    currentActivity.startActivity(SplashAdActivity.createIntent(currentActivity))
                    // Passing 0 and 0 removes the transition animation, so the ad screen appears
                    // instantly.
                    currentActivity.overridePendingTransition(0, 0)
                } else {
                    LogUtils.i(TAG, "当前Activity无效，跳过广告展示")
                }
            } catch (e: Exception) {
                LogUtils.i(TAG, "启动SplashAdActivity异常: $e")
            }
        }
        // The reset happens right away, before the posted launch runs.
        backgroundTimestamp = 0
    }
}
