/*
 * Builds one log record from the caller's event type, topic id, auth id and message. It adds the
 * stored nickname and user id, plus the app's package name and version code. The record goes to
 * VZanSDKRecordsLogUtils.doRecordsLogSync, keyed by topic id and user id.
 */
package com.norvovia.uploadtool

import app.core.AppBootstrap
import app.util.PrefsStore
import com.efs.sdk.base.core.util.PackageUtil
import kotlin.jvm.JvmStatic

object LogUploadInfoUtils {

    @JvmStatic
    fun uploadInfo(
        eventType1: Int,
        topId: String,
        authId: Long,
        msg1: String?
    ) {
        val userName = PrefsStore.nickname
        val userId = PrefsStore.userId
        val info = VZanSDKLogInfoVideoBean(
            0,
            0,
            "", 0, "",
            msg1,
            PackageUtil.getPackageName(AppBootstrap.appContext),
            PackageUtil.getAppVersionCode(AppBootstrap.appContext),
            mutableListOf()
        )

        // liveStatus is fixed at "-100", ip is empty, and authId becomes the stream id.
        val dataBean = VZanSDKLogBean.createDataBean(
            eventType1,
            "-100",
            info,
            userName,
            userId,
            "",
            topId,
            authId
        )
        // Nothing is recorded unless PrefsStore.isShowProtocol is true, though the bean above is
        // still built first.
        if (!PrefsStore.isShowProtocol) {
            return
        }
        VZanSDKRecordsLogUtils.doRecordsLogSync(
            topId,
            userId,
            dataBean
        )
    }
}
