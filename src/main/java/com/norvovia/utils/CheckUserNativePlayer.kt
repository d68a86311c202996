/*
 * Asks the server, sending device and app details, whether the current user should get the native
 * player for a topic page, then routes the user. A true server answer, or an h5Url containing
 * appPlayer=1, hands off to IntentUtils.getTopicInfo with the topic id read from the URL. A false
 * answer or a failed request opens the plain H5 page in H5TopicLiveActivity.
 */
package com.norvovia.utils

import android.app.Activity
import android.os.Build
import app.network.request.ApiClient
import app.util.LiveRoomNotificationUtils
import app.util.LogUtils
import app.util.PrefsHelper
import app.util.ToastHelper
import com.norvovia.ui.web.H5TopicLiveActivity
import xyz.doikki.norvovia.export
import java.util.Locale

/**
 * 查询当前用户是否使用原生播放器
 */
suspend fun runCheckUserNativePlayer(h5Url: String, mActivity: Activity) {
    val topicId: String = WebViewConfig.getTopicIdByPageUrl(h5Url)
    // With no stored zbid, the request sends "0".
    val zbid: String = LiveRoomNotificationUtils.loadFirstZbid() ?: "0"
    val vzid: String = PrefsHelper.getString("vz_id", "")
    val currentVersionName = VersionUpdateUtils.getCurrentVersionName()
    // Only the part before the first dash is sent, e.g. "3.2.1-beta" gives "3.2.1", and a name
    // without a dash is sent whole.
    val array = currentVersionName.split("-")
    val versionName = if (array.size > 1) {
        array[0]
    } else {
        currentVersionName
    }

    val playerVersion = export.GetVersion()

    val channelStr = Build.BRAND.lowercase(Locale.getDefault())
    /**
     * 型号
     */
    val modelStr = Build.MODEL.lowercase(Locale.getDefault())
    /**
     * 系统版本号
     */
    val systemVersionStr = "android-${Build.VERSION.RELEASE}"
    val bean =
        ApiClient.submitDeviceInfo(
            zbid,
            vzid,
            topicId,
            versionName,
            playerVersion,
            channelStr,
            modelStr,
            systemVersionStr
        )
    if (bean.isSuccess()) {
        // A null dataObj counts as false, so the user gets the H5 page.
        val isUseNativePlayer = bean.dataObj as Boolean? ?: false
        LogUtils.i(IntentUtils.TAG, "isUseNativePlayer==$isUseNativePlayer")
        // The URL flag forces the native path even when the server answers false.
        val isAppPlayer = h5Url.contains("appPlayer=1")
        if (isUseNativePlayer || isAppPlayer) {
            IntentUtils.getTopicInfo(mActivity, topicId, h5Url)
        } else {
            if (!"demoappProd".contains("Prod")) {
                ToastHelper.showShortCenterToastNow("原生播放灰度：关")
            }
            H5TopicLiveActivity.open(mActivity, h5Url)
        }
    } else {
        if (!"demoappProd".contains("Prod")) {
            ToastHelper.showBottomToast("灰度获取失败")
        }
        H5TopicLiveActivity.open(mActivity, h5Url)
    }
}
