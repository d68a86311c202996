/*
 * Collects the app's navigation helpers in one singleton: they build intents for settings, login,
 * binding and home screens, route web links to either the in-app H5 player or a native-player
 * check, and push slower lookups onto fire-and-forget IO coroutines. Two pieces of state are
 * shared across calls: lastClickTime, read and updated by isTopicFastClick, and launchH5Topic, the
 * single pending topic-dialog job. Every topic-dialog request cancels the previous job before
 * starting its own, so only the latest one can finish. startH5TopicLiveActivity applies its gates
 * in a fixed order: teen mode, debounce, forced H5, and finally the topic-URL check.
 */
package com.norvovia.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.SystemClock

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import ads.quavomex.utils.QuavomexLoginUtils

import app.bridge.OpenShortVideoLambda
import app.bridge.launchAgentUid
import app.core.AppBootstrap

import app.util.ActivityStack
import app.util.LiveRoomNotificationUtils
import app.util.LogUtils
import app.util.ToastHelper

import cn.jpush.android.api.JPushInterface

import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.norvovia.bean.AppMatchLinkBean
import com.norvovia.bean.LoginInfoEntity
import com.norvovia.ui.HomeActivity
import com.norvovia.ui.activity.ManageSettingsActivity
import com.norvovia.ui.activity.PushSetActivity
import com.norvovia.ui.activity.QRCodeActivity
import com.norvovia.ui.activity.ScannerActivity
import com.norvovia.ui.activity.SoftwareSettingsActivity
import com.norvovia.ui.login.BindInvitationCodeActivity
import com.norvovia.ui.login.BindWxPhoneActivity
import com.norvovia.ui.login.LoginActivity
import com.norvovia.ui.web.AgentActivity
import com.norvovia.ui.web.H5TopicLiveActivity
import com.norvovia.ui.web.PrivacyPolicyActivity

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

object IntentUtils {
    internal val TAG = "IntentUtils"

    /**
     * Lazily created with MutableSharedFlow defaults, so there is no replay and a value emitted
     * while nobody is collecting is simply dropped.
     */
    val mIntentScanAppCodeFlow by lazy { MutableSharedFlow<Boolean>() }

    /**
     * Time of the last accepted click on the elapsedRealtime clock; it starts at 0, so the first
     * call after boot normally passes.
     */
    private var lastClickTime: Long = 0
    /**
     * Holds the Job returned by launch, typed as its CoroutineContext, so a later dialog request
     * can cancel it.
     */
    var launchH5Topic: CoroutineContext? = null

    internal fun invokeScanAppCode(appCode: String, bean: AppMatchLinkBean) {
        // Creates a new scope on each call and keeps no handle, so the caller cannot cancel or
        // await the lookup.
        CoroutineScope(Dispatchers.IO).launch {
            invokeScanAppCodeCoroutine(appCode, bean)
        }
    }

    @JvmStatic
    fun isTopicFastClick(duration: Int = 200): Boolean {
        val time = SystemClock.elapsedRealtime()
        val timeD = time - lastClickTime
        if (timeD < duration) {
            return true
        }
        lastClickTime = time
        return false
    }

    internal fun saveZbId(bean: AppMatchLinkBean) {
        // Prefers bean.zbId; it falls back to paramValue only when zbId is null, empty or "0" and
        // paramGroup is exactly "zbid", and the same emptiness and "0" checks are applied to
        // paramValue.
        if (!bean.zbId.isNullOrEmpty() && bean.zbId != "0") {
            LiveRoomNotificationUtils.saveFirstZbid(bean.zbId)
        } else {
            if (bean.paramGroup == "zbid" && !bean.paramValue.isNullOrEmpty() && bean.paramValue != "0")
                LiveRoomNotificationUtils.saveFirstZbid(bean.paramValue)
        }
    }

    fun checkUserNativePlayer(context: Activity, url: String) {
        CoroutineScope(Dispatchers.IO).launch {
            runCheckUserNativePlayer(url, context)
        }

    }

    fun getClipboardData() {
        CoroutineScope(Dispatchers.IO).launch {
            runGetClipboardData()
        }
    }

    fun getTopicInfo(context: Activity, topicId: String, url: String) {
        LogUtils.i(TAG, "topicId==$topicId")

        // The literal strings "0" and "null" are treated like an empty id, and the URL is opened
        // directly with no background lookup.
        if (topicId.isEmpty() || topicId == "0" || topicId == "null") {
            // topicId为空时
            LogUtils.i(TAG, "getTopicInfo== topicId is $topicId")
            H5TopicLiveActivity.Launcher.open(context, url)
        } else {
            CoroutineScope(Dispatchers.IO).launch {
                runGetTopicInfo(topicId, url, context)
            }
        }
    }

    /** 带上 uid 打开代理（Agent）页面 */
    fun goAgentRegisterActivity(activity: FragmentActivity, url: String?) {
        launchAgentUid(url, activity)
    }

    /**
     * A null uri makes h5Type null, so neither branch runs and the result is false.
     */
    fun isExternalOpenH5(uri: Uri?): Boolean {
        val h5Type = uri?.getQueryParameter("h5Type")
        // For a repeated parameter the loop takes the first non-empty value, so the result is true
        // whenever any value is non-empty; for example ?h5Type=003&h5Path=&h5Path=x returns true.
        if (h5Type == "003") {
            val h5Paths = uri.getQueryParameters("h5Path")
            var h5Path: String? = null
            for (item in h5Paths) {
                if (item.isNotEmpty()) {
                    h5Path = item
                    break
                }
            }
            if (!h5Path.isNullOrEmpty()) {
                return true
            }
        }
        // Same test as above, but for h5Type "002" it reads the topicPath parameter instead of
        // h5Path.
        if (h5Type == "002") {
            val topicPaths = uri.getQueryParameters("topicPath")
            var h5Path: String? = null
            for (item in topicPaths) {
                if (item.isNotEmpty()) {
                    h5Path = item
                    break
                }
            }
            if (!h5Path.isNullOrEmpty()) {
                return true
            }
        }
        return false
    }

    fun jumpToAppMarket(context: Context, url: String?) {
        try {
            // 对应详细信息链接
            val uri =
                Uri.parse("market://details?id=" + AppBootstrap.appContext.packageName)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            // Any failure, such as no app being able to handle the market scheme, falls back to
            // opening the given update URL.
            jumpToBrowserUpdate(context, url)
        }
    }

    fun jumpToBrowserUpdate(context: Context, url: String?) {
        try {
            // A null url leaves the intent with no data URI; if startActivity then throws, the
            // toast below is shown instead.
            val uri = url?.let { Uri.parse(it) }
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            ToastHelper.showShortCenterToastNow("无法打开更新页面，请手动访问应用商店")
        }
    }

    fun logout(mContext: Activity) {
        // Removes the push alias and tags with sequence number 1, then unregisters the WeChat API,
        // clears the Quavomex login and finally revokes the WeChat OAuth through UMShareAPI, with
        // LogoutAuthListener receiving the result.
        JPushInterface.deleteAlias(mContext, 1)
        JPushInterface.cleanTags(AppBootstrap.appContext, 1)
        val msgApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", true)
        msgApi.unregisterApp()
        QuavomexLoginUtils.logout()
        UMShareAPI.get(mContext)
            .deleteOauth(mContext, SHARE_MEDIA.WEIXIN, LogoutAuthListener(mContext))
    }

    fun showH5TopicInDialog(supportFragmentManager: FragmentManager, h5Url: String?) {
        //方便应用内调试H5活动页面，h5debug:替换http，h5debugs:替换https，即可跳转到应用内h5播放器页面
        h5Url?.let { url ->
            when {
                url.startsWith("h5debug://") -> {
                    val newUrl = url.replace("h5debug://", "http://")
                    ToastHelper.showBottomToast("打开链接：${newUrl}")
                    startH5TopicLiveActivity(ActivityStack.top(), newUrl)
                    return
                }

                url.startsWith("h5debugs://") -> {
                    val newUrl = url.replace("h5debugs://", "https://")
                    ToastHelper.showBottomToast("打开链接：${newUrl}")
                    startH5TopicLiveActivity(ActivityStack.top(), newUrl)
                    return
                }

                else -> {

                }
            }

        }
        if (h5Url.isNullOrEmpty()) {
            return
        }
        // Cancelling first makes sure a slow earlier request cannot show its dialog after this
        // newer one.
        launchH5Topic?.cancel()
        launchH5Topic = CoroutineScope(Dispatchers.IO).launch {
            // The same URL is passed as both of the first two arguments.
            showHistoryTopicDialog(h5Url, h5Url, supportFragmentManager)
        }
    }

    /**
     * Works like showH5TopicInDialog without the debug-scheme shortcut, and hands the URL to
     * showH5TopicMatchLink instead of showHistoryTopicDialog.
     */
    fun showH5TopicInDialog2(supportFragmentManager: FragmentManager, h5Url: String?) {
        LogUtils.log("=======打开话题弹窗==111=" + h5Url)
        if (h5Url.isNullOrEmpty()) {
            return
        }
        LogUtils.log("=======打开话题弹窗===" + h5Url)


        LogUtils.log("=======打开话题弹窗=555==" + h5Url)
        launchH5Topic?.cancel()
        launchH5Topic = CoroutineScope(Dispatchers.IO).launch {
            showH5TopicMatchLink(h5Url, h5Url, supportFragmentManager)
        }
    }

    fun startAgentActivity(context: Activity, url: String, childAct: String?) {
        AgentActivity.start(context, url, childAct, true)
    }

    fun startBindInvitationCodeActivity(context: Context, type: Boolean) {
        val intent = Intent(context, BindInvitationCodeActivity::class.java)
        intent.putExtra("type", type)
        context.startActivity(intent)
    }

    fun startBindWxPhoneActivity(
        mContext: Context,
        mLoginInfoEntity: LoginInfoEntity,
        type: Int
    ) {
        val mintent = Intent(mContext, BindWxPhoneActivity::class.java)
        mintent.putExtra("type", type)
        mintent.putExtra("loginInfoEntity", mLoginInfoEntity)
        mContext.startActivity(mintent)
    }

    /**
     * Suspends until the guidance screen has been started on the main thread; resumes with whether
     * the app settings were fetched first.
     */
    suspend fun startGuidanceActivity(context: Context): Boolean? {
        // Bridges the main-thread call into a suspend result; the fully qualified name picks the
        // package-level function, because an unqualified call would recurse into this member.
        return suspendCoroutine<Boolean?> { cont ->
            CoroutineScope(Dispatchers.Main).launch {
                cont.resume(com.norvovia.utils.startGuidanceActivity(context))
            }
        }
    }

    fun startH5TopicLiveActivity(context: Activity, url: String) {
        // The teen-mode gate runs before the debounce, so a blocked attempt does not update
        // lastClickTime.
        if (TeenModeManager.isTopicShow) {
            ToastHelper.showShortBottomToast("当前处于青少年模式下，请勿查看敏感内容")
            return
        }
        // Uses a 500 ms window and shares lastClickTime with every other caller of
        // isTopicFastClick.
        if (isTopicFastClick(500)) {
            return
        }
        LogUtils.i(TAG, "startH5TopicLiveActivity== $url")

        // Any URL containing forceH5Play=1 skips the topic check and always opens in the H5
        // player.
        if (url.contains("forceH5Play=1")) {//强制走H5播放
            LogUtils.i(TAG,"startH5TopicLiveActivity==强制走H5播放")
            H5TopicLiveActivity.Launcher.open(
                context,
                url
            )
            return
        }
        if (WebViewConfig.isTopicPageUrl(url)) {//预判断是否包含话题
            LogUtils.i(TAG,"startH5TopicLiveActivity==话题链接，checkUserNativePlayer")
            // Topic URLs go through the asynchronous native-player check, which decides where the
            // link ends up.
            checkUserNativePlayer(context, url)
        } else {//不是话题页面跳转到原生H5Activity
            LogUtils.i(TAG,"startH5TopicLiveActivity==不是话题链接，直接拉起链接")
            H5TopicLiveActivity.Launcher.open(context, url)
        }

    }

    fun startHomeActivity(context: Context) {
        val intent = Intent(context, HomeActivity::class.java)
        context.startActivity(intent)
    }

    fun startHomeActivityByAccountChanged(context: Context) {
        val intent = Intent(context, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // CLEAR_TASK only works together with NEW_TASK: the whole existing task is cleared so
        // HomeActivity becomes its only activity. NEW_TASK also lets a non-activity context start
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }

    fun startLoginActivity(context: Context, hideBackBtn: Boolean = false) {
        val intent = Intent(context, LoginActivity::class.java)
        // LoginActivity reads this extra under the key key_hide_back_btn; it defaults to showing
        // the back button.
        intent.putExtra("key_hide_back_btn", hideBackBtn)
        context.startActivity(intent)
    }

    fun startManageSettingsActivity(mContext: Context) {
        val intent = Intent(mContext, ManageSettingsActivity::class.java)
        mContext.startActivity(intent)
    }

    fun startPrivacyPolicyActivity(mContext: Context, url: String) {
        PrivacyPolicyActivity.start(mContext, url, false)
    }

    fun startPushSetActivity(mContext: Context) {
        // The intent is built from the application context but started from mContext, so no
        // new-task flag is needed when mContext is an activity.
        val intent = Intent(AppBootstrap.appContext, PushSetActivity::class.java)
        mContext.startActivity(intent)
    }

    /**
     * Returns the intent without starting it, so the caller chooses how to launch it; a null
     * config value counts as false and selects ScannerActivity.
     */
    fun startQRCodeScan(context: Context): Intent {
        if ((ConfigUtils.mOpenCVQRCode.value == true)) {
            return Intent(context, QRCodeActivity::class.java)
        } else {
            return Intent(context, ScannerActivity::class.java)
        }
    }

    fun startShortVideoActivity(activity: FragmentActivity) {
        OpenShortVideoLambda(activity).run()
    }

    fun startSoftwareSettingsActivity(mContext: Context) {
        val intent = Intent(mContext, SoftwareSettingsActivity::class.java)
        mContext.startActivity(intent)
    }
}
