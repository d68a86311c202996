/*
 * Defines the log record sent by the upload tool and the numeric event types callers tag it with.
 * Records can only be built through createDataBean. It fills the device and time fields itself, so
 * callers supply just the event details, the user identity and a payload.
 */
package com.norvovia.uploadtool

import android.os.Build
import app.core.AppBootstrap
import app.util.PrefsStore
import com.efs.sdk.base.core.util.PackageUtil
import com.norvovia.utils.TimeUtils

class VZanSDKLogBean private constructor(
    val eventType: Int? = null,
    val liveStatus: String? = null,
    val nickname: String? = null,
    val zbId: Long? = null,
    val ip: String? = null,
    val os: Int? = 1,
    val device: String? = null,
    val addTime: String? = null,
    val info: VZanSDKLogInfoBean? = null
) {

    companion object {
        /**
         * Event codes are grouped by range: 2001 and 2002 for playback and socket, 6001 for live
         * push, and the 7000s for web view, player, Tinker and log-file upload events.
         */
        const val EVENT_TYPE_LIVE_PUSH = 6001

        const val EVENT_TYPE_VIDEO = 2001         // 视频播放
        const val EVENT_TYPE_SOCKET = 2002        // Socket
        const val EVENT_TYPE_WEB_VIEW_COOKIE_INFO = 7001    // 来自web_view的cookie
        const val EVENT_TYPE_WEB_VIEW_COOKIE_UPDATE = 7002    // 更新到web_view的cookie
        const val EVENT_TYPE_WEB_VIEW_EVENT = 7003
        const val EVENT_TYPE_TBS_WEB_VIEW_EVENT = 7004
        const val EVENT_TYPE_WEB_NO_SUPPORT_TBS_EVENT = 7005
        const val EVENT_TYPE_OPEN_APP_HOME_URI = 7006
        const val EVENT_TYPE_COMMAND_REC = 7007
        const val EVENT_TYPE_LOGIN_LOG = 7008
        const val EVENT_TYPE_WEB_QRSCAN = 7009

        const val EVENT_TYPE_HOSTNAME_ERROR = 7011
        const val EVENT_TYPE_DRM_ERROR = 7012

        const val EVENT_TYPE_WEB_VIEW_CLICK = 7100
        const val EVENT_TYPE_JPUSH_TAG = 7101
        const val EVENT_TYPE_APP_TOPIC_INFO = 7102
        const val EVENT_TYPE_APP_PLAYER_INIT = 7103
        const val EVENT_TYPE_APP_PLAYER_EVENT_ERROR = 7104
        const val EVENT_TYPE_APP_PLAYER_EVENT_CUSTOM = 7105
        const val EVENT_TYPE_APP_PLAYER_EVENT_CONSOLE = 7106
        const val EVENT_TYPE_APP_PLAYER_EVENT_CONSOLE_ERROR = 7107
        const val EVENT_TYPE_APP_PLAYER_EVENT_CONSOLE_CALLBACK = 7108

        const val EVENT_TYPE_TINKER_DOWNLOAD = 7200
        const val EVENT_TYPE_TINKER_INSTALL = 7201
        const val EVENT_TYPE_TINKER_LOAD = 7202

        const val EVENT_TYPE_UPLOAD_LOG_FILE = 7301

        /**
         * nickname is not a plain name but a query-style string of userId, userName and tpId, with
         * the values inserted unescaped: userId 42, userName Ann and tpId 7 give
         * userId=42&userName=Ann&tpId=7. streamId is stored as zbId, and os is always 1.
         */
        fun createDataBean(
            eventType: Int,
            liveStatus: String,
            info: VZanSDKLogInfoBean,
            userName: String,
            userId: String,
            ip: String,
            tpId: String,
            streamId: Long
        ): VZanSDKLogBean {
            return VZanSDKLogBean(
                eventType,
                liveStatus,
                "userId=$userId" + "&userName=$userName" + "&tpId=$tpId",
                streamId,
                ip,
                1,
                deviceNameV2,
                TimeUtils.getNowTime(),
                info
            )
        }

        /**
         * Built once on first use, so the user id and phone read from PrefsStore at that moment
         * stay fixed for the process even if they change later. Whitespace in the model and
         * release strings is replaced with underscores, so Pixel 7 becomes Pixel_7.
         */
        private val deviceNameV2: String by lazy {
            val device = Build.MODEL.replace("\\s".toRegex(), "_")
            val systemVersion = Build.VERSION.RELEASE.replace("\\s".toRegex(), "_")
            val appVersion = PackageUtil.getAppVersionCode(AppBootstrap.appContext)
            val patchVersion = "26.07.17"
            val packageName = PackageUtil.getPackageName(AppBootstrap.appContext)
            val userId = PrefsStore.userId
            val phone = PrefsStore.phone
            val platform = "Android"
            "Device=$device&SystemVersion=$systemVersion&AppVersion=$appVersion&PatchVersion=$patchVersion&AppName=$packageName&uid=$userId&phone=$phone&platform=$platform"
        }
    }
}
