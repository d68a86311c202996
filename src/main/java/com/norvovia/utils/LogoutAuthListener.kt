/*
 * Handles the logout auth callback. onComplete and onError run the same reset, and onStart and
 * onCancel do nothing. The reset saves the audit flag, emits live-room state, clears caches and
 * session prefs, restores the flag and marks the protocol as shown. It then opens the guidance
 * page on the main thread and finishes every other activity.
 */
package com.norvovia.utils

import android.app.Activity
import app.util.ActivityStack
import app.util.CacheClearUtils
import app.util.LiveRoomNotificationUtils
import app.util.LogUtils
import app.util.PrefsStore
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.norvovia.ui.login.GuidanceActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** 退出登录的授权回调：清理本地数据后打开引导页并关闭其他页面 */
class LogoutAuthListener(private val context: Activity) : UMAuthListener {
    override fun onStart(platform: SHARE_MEDIA) {}
    override fun onComplete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>) {
        LogUtils.log("===========退出登录===onComplete=====")
        // This is read before clearSession wipes prefs, so it can be written back afterwards.
        val isAuditVersion = PrefsStore.isAuditVersion
        LiveRoomNotificationUtils.emitZbidAndShopState()
        CacheClearUtils.clearAllCache(context)
        PrefsStore.clearSession(context)
        PrefsStore.setAuditVersion(isAuditVersion)
        PrefsStore.markProtocolShown()
        // Starting the guidance page before finishing the others keeps at least one activity on
        // the stack.
        CoroutineScope(Dispatchers.Main).launch {
            IntentUtils.startGuidanceActivity(context)
            ActivityStack.finishOtherActivity(GuidanceActivity::class.java)
        }
    }

    /**
     * An auth error still logs the user out locally.
     */
    override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
        LogUtils.log("===========退出登录====onError====")
        val isAuditVersion = PrefsStore.isAuditVersion
        LiveRoomNotificationUtils.emitZbidAndShopState()
        CacheClearUtils.clearAllCache(context)
        PrefsStore.clearSession(context)
        PrefsStore.setAuditVersion(isAuditVersion)
        PrefsStore.markProtocolShown()
        CoroutineScope(Dispatchers.Main).launch {
            IntentUtils.startGuidanceActivity(context)
            ActivityStack.finishOtherActivity(GuidanceActivity::class.java)
        }
    }

    override fun onCancel(platform: SHARE_MEDIA, action: Int) {}
}
