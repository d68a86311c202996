/*
 * Backs the web-view screens. It saves message-reminder settings, binds the user to a live room
 * from a scanned path, routes scanned or pasted links by the link type the server returns, syncs a
 * cookie into local storage and resolves a pasted command. Each network method shows loading,
 * launches in viewModelScope, calls ApiClient, hides loading, and then either writes PrefsStore,
 * shows a toast or emits on one of five lazily created shared flows that the screens collect. The
 * first zbid kept by LiveRoomNotificationUtils is shared state: handleMatchLink writes it while
 * routing, and bindRoom, routeUrl and fetchMsgSetting read it. The flows keep no replay, so an
 * event emitted before anyone collects is lost.
 */
package com.norvovia.viewmodel

import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import app.core.AppBootstrap
import app.dialog.MessageDialog
import app.network.request.ApiClient
import app.util.ActivityStack
import app.util.EventBusUtils
import app.util.GsonUtils
import app.util.LiveRoomNotificationUtils
import app.util.LogUtils
import app.util.PrefsStore
import app.util.ToastHelper
import cn.jpush.android.api.JPushInterface
import com.vellevik.lib_base.base.BaseViewModel
import com.vellevik.lib_base.bean.MessageEvent
import com.vellevik.lib_base.bean.MsgSettingBean
import com.norvovia.R
import com.norvovia.bean.AppMatchLinkBean
import com.norvovia.bean.AppPlayerTopicInfoBean
import com.norvovia.bean.HistoryTopicBean
import com.norvovia.dialog.PushDialog
import com.norvovia.ui.web.BaseWebViewFragment
import com.norvovia.ui.web.tbs.BaseTbsWebViewFragment
import com.norvovia.uploadtool.LogUploadInfoUtils
import com.norvovia.uploadtool.VZanSDKLogBean
import com.norvovia.utils.IntentUtils
import com.norvovia.utils.JPushNotificationUtils
import com.norvovia.utils.TeenModeManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * WebView基类ViewModel
 * 负责处理 WebView 相关的业务逻辑，如状态重置、保存消息设置
 */
class BaseWebViewViewModel : BaseViewModel() {
    /**
     * Log tag passed to LogUtils.logInfo in recognizeCommand.
     */
    private val tag = "BaseWebViewViewModel"
    var topicId: String? = null
    var zbId: String? = null
    var lastUrl: String? = null
    /** The last address loaded without a debug parameter; a rebuilt WebView loads it again. */
    var rawUrl: String? = null
    /**
     * Starts as "1" and is read and written only through getSourceType and setSourceType.
     */
    private var sourceType: String? = "1"
    var showingDialog = false
    var pushAllowed = false
    /**
     * resetState puts these three flags back to false, false and 0, the same values they start
     * with.
     */
    var loadState = 0
    /**
     * Each Lazy builds its flow the first time the matching getter reads value. Every emitter and
     * collector on this ViewModel therefore shares a single instance per flow.
     */
    private val bindSuccessFlow = lazy { createBindSuccessFlow() }
    private val historyTopicFlow = lazy { createHistoryTopicFlow() }
    private val msgSettingFlow = lazy { createMsgSettingFlow() }

    private val topicInfoFlow = lazy { createTopicInfoFlow() }

    private val accountChangedFlow = lazy { createAccountChangedFlow() }

    /**
     * 重置状态
     * 将加载状态、允许推送状态和对话框显示状态重置为初始状态
     */
    fun resetState() {
        // Only these three flags are reset; topicId, zbId, the URLs and sourceType keep their
        // values.
        loadState = 0
        pushAllowed = false
        showingDialog = false
    }

    /**
     * 保存消息设置
     * 将用户的消息设置信息发送到服务器，并在成功后更新本地存储和通知UI刷新
     * @param msgSettingBean 消息设置信息对象
     */
    fun saveMsgSetting(msgSettingBean: MsgSettingBean?) {
        // Loading is shown before the coroutine starts and hidden once the response arrives,
        // whether or not it succeeded.
        showLoading()
        viewModelScope.launch {
            val msgSettingBean1 = msgSettingBean
            // msgSettingBean1 is the same reference as the parameter, so the appid is written into
            // the caller's object. A null bean skips this and is serialized as it is.
            msgSettingBean1?.appid = "YOUR_APP_ID"
            val json: String = GsonUtils.toJson2(msgSettingBean)
            LogUtils.logDebug("=======json====" + json)
            var appSuccessEntity =
                ApiClient.fetchMsgSetting(json)
            hideLoading()
            // On success the returned data is cast to MsgSettingBean. It is saved before setTags
            // runs, and a null data skips both.
            if (appSuccessEntity.isSuccess()) {
                (appSuccessEntity.data as MsgSettingBean?)?.let { bean ->
                    PrefsStore.saveMsgSetting(bean)
                    JPushNotificationUtils.setTags()
                }
                // The refresh event is posted on every success, including when data was null.
                EventBusUtils.postEvent(MessageEvent(655368, null))
            } else {
                // A failure with a null message shows no toast at all.
                val msg: String? = appSuccessEntity.msg
                if (msg != null) {
                    ToastHelper.showShortBottomToast(msg)
                }
            }
        }
    }

    /**
     * 解析链接匹配
     * @param response 匹配到的链接实体
     */
    private fun handleMatchLink(response: AppMatchLinkBean) {
        // Chooses which zbid to store. A non-empty zbId other than "0" wins. Otherwise paramValue
        // is used, but only when paramGroup is "zbid" and the value is non-empty and not "0".
        // Example: zbId "0", paramGroup "zbid", paramValue "42" stores "42". If nothing qualifies,
        // the previously stored zbid stays.
        val zbId = response.zbId
        if (zbId.isNullOrEmpty() || response.zbId == "0") {
            // 如果返回的zbid为空，从参数中找
            if (response.paramGroup == "zbid") {
                if (!response.paramValue.isNullOrEmpty() && response.paramValue != "0") {
                    LiveRoomNotificationUtils.saveFirstZbid(response.paramValue)

                }
            }
        } else {
            LiveRoomNotificationUtils.saveFirstZbid(response.zbId)
        }
    }

    /**
     * 让 Fragment 的 ViewModel 绑定该路径
     */
    private fun loadPathInFragment(fragment: Fragment, path: String) {
        // The TBS fragment type is checked first. The path is bound on the fragment's own
        // webViewModel, so the bind-success event reaches that fragment's collectors and not this
        // instance's. Any other fragment type does nothing.
        if (fragment is BaseTbsWebViewFragment<*, *>) {
            fragment.webViewModel.bindRoom(path)
        } else if (fragment is BaseWebViewFragment<*, *>) {
            fragment.webViewModel.bindRoom(path)
        }
    }

    /**
     * Sends the path together with the stored first zbid, or "" when none is stored. routeUrl
     * calls handleMatchLink before this, so a zbid just saved from the match is the one sent.
     */
    fun bindRoom(path: String) {
        showLoading()
        viewModelScope.launch {
            val hashMap = HashMap<String, String>()
            hashMap["path"] = path
            hashMap["zbId"] = LiveRoomNotificationUtils.loadFirstZbid() ?: ""
            var appSuccessEntity =
                ApiClient.fetchMsgSettingByMap(hashMap)
            hideLoading()
            if (appSuccessEntity.isSuccess()) {
                ToastHelper.showBottomToast("绑定成功")
                // Emitted only on success; a failure shows the server message instead.
                getBindSuccessFlow().emit(true)
            } else {
                ToastHelper.showBottomToast(appSuccessEntity.msg)
            }
        }
    }

    fun routeUrl(fragment: Fragment, url: String, region: String = "0") {
        if (url.startsWith("vzantest://")) {
            val newUrl = url.replace("vzantest://", "https://")
            ToastHelper.showBottomToast("打开链接：$newUrl")
            IntentUtils.startH5TopicLiveActivity(fragment.requireActivity(), newUrl)

        } else if (url.startsWith("h5debug://")) {
            val newUrl = url.replace("h5debug://", "http://")
            ToastHelper.showBottomToast("打开链接：$newUrl")
            IntentUtils.startH5TopicLiveActivity(fragment.requireActivity(), newUrl)

        } else if (url.startsWith("h5debugs://")) {
            val newUrl = url.replace("h5debugs://", "https://")
            ToastHelper.showBottomToast("打开链接：$newUrl")
            IntentUtils.startH5TopicLiveActivity(fragment.requireActivity(), newUrl)
        } else {
            // Any other URL is sent to the server, which classifies it and returns a link type.
            showLoading()

            viewModelScope.launch {
                val map = hashMapOf<String, String>()

                // The zbid key is left out when no zbid is stored; region defaults to "0".
                val zbId = LiveRoomNotificationUtils.loadFirstZbid()
                if (zbId != null) {
                    map["zbid"] = zbId
                }
                map["link"] = url
                map["region"] = region


                var response =
                    ApiClient.fetchMatchLink(map)
                hideLoading()
                // The upload is wrapped so that a failure in logging or serialization cannot stop
                // the routing below.
                try {
                    LogUploadInfoUtils.uploadInfo(
                        VZanSDKLogBean.EVENT_TYPE_COMMAND_REC,
                        "0",
                        0L,
                        "&event=onAppMatchLink扫码&json=" + GsonUtils.toJson2(response) + "&url=" + url)
                } catch (e: Exception) {

                }


                // Dispatch depends on linkType. A type not listed below, or a null one, does
                // nothing and shows no message.
                if (response.isSuccess()) {
                    val responseBean = response.dataObj
                    if (responseBean != null) {
                        // A null link becomes "", and that empty string is what gets opened.
                        val link = responseBean?.link ?: ""
                        when (responseBean?.linkType) {
                            "0" -> {
                                fragment.requireActivity().let {
                                    IntentUtils.startH5TopicLiveActivity(
                                        it, link
                                    )
                                }
                                handleMatchLink(responseBean)
                            }

                            "1" -> {
                                // 判断当前是否处于青少年模式下
                                if (TeenModeManager.isTopicShow) {
                                    ToastHelper.showShortBottomToast("当前处于青少年模式下，请勿查看敏感内容")
                                    // In teen mode the coroutine returns before anything opens, so
                                    // no zbid is stored for this link.
                                    return@launch
                                }
                                fragment.requireActivity().let {
                                    IntentUtils.startH5TopicLiveActivity(
                                        it, link
                                    )
                                }
                                handleMatchLink(responseBean)
                            }

                            "2" -> {
                                // 链接后拼接uid
                                var linkNew = if (link.contains("?")) {
                                    "$link&uid=${PrefsStore.encryId}"
                                } else {
                                    "$link?uid=${PrefsStore.encryId}"
                                }
                                // The uid is appended with "&" if the link already has a query and
                                // with "?" otherwise. Example: "a?b=1" becomes "a?b=1&uid=X" and
                                // "a" becomes "a?uid=X".
                                fragment.requireActivity()
                                    .let {
                                        IntentUtils.startAgentActivity(
                                            it, linkNew, PrefsStore.encryId
                                        )
                                    }
                                handleMatchLink(responseBean)
                            }

                            "3" -> {
                                // When the code belongs to a different live room, the user must
                                // confirm first. On confirm the zbid is stored before binding, so
                                // bindRoom sends the new room; cancel leaves the stored zbid
                                // unchanged.
                                if (responseBean.linkAttr?.isDifferentZb == "1") {
                                    MessageDialog.showColoredDialog(
                                        fragment.requireActivity(),
                                        "识别到 " + responseBean!!.linkAttr.zbName + " 直播间代理码",
                                        "您扫描的二维码属于 " + responseBean!!.linkAttr.zbName + " 直播间，继续操作将为您绑定改代理并切换至该直播间。",
                                        "绑定并跳转",
                                        "取消",
                                        R.color.checkout_confirm_bg_color,
                                        R.color.checkout_cancel_bg_color,
                                        onConfirm = {
                                            handleMatchLink(responseBean)
                                            loadPathInFragment(fragment, link)
                                        },
                                        onCancel = {}
                                    )
                                } else {
                                    // Same room: the zbid is stored and the path bound right away,
                                    // in the same order as the confirm path.
                                    handleMatchLink(responseBean)
                                    loadPathInFragment(fragment, link)
                                }
                            }

                            "4" -> {
                                // Same confirmation as type "3", but confirming opens the agent
                                // page with the link unchanged; no uid is appended as in type "2".
                                if (responseBean.linkAttr?.isDifferentZb == "1") {
                                    MessageDialog.showColoredDialog(
                                        fragment.requireActivity(),
                                        "识别到 " + responseBean!!.linkAttr.zbName + " 直播间代理码",
                                        "您扫描的二维码属于 " + responseBean!!.linkAttr.zbName + " 直播间，继续操作将为您绑定改代理并切换至该直播间。",
                                        "绑定并跳转",
                                        "取消",
                                        R.color.checkout_confirm_bg_color,
                                        R.color.checkout_cancel_bg_color,
                                        onConfirm = {
                                            handleMatchLink(responseBean)
                                            fragment.requireActivity().let {
                                                IntentUtils.startAgentActivity(
                                                    it, link,PrefsStore.encryId,
                                                )
                                            }
                                        },
                                        onCancel = {}
                                    )
                                } else {
                                    fragment.requireActivity().let {
                                        IntentUtils.startAgentActivity(
                                            it, link,PrefsStore.encryId,

                                        )
                                    }
                                    handleMatchLink(responseBean)
                                }
                            }

                            "5" -> {
                                fragment.requireActivity().let { IntentUtils.startH5TopicLiveActivity(it, link) }
                                handleMatchLink(responseBean)
                            }

                            "6" -> {
                                // Type "6" passes agentEncryId instead of the encryId used by
                                // types "2" and "4".
                                fragment.requireActivity()
                                    .let { IntentUtils.startAgentActivity(it, link, PrefsStore.agentEncryId) }
                                handleMatchLink(responseBean)
                            }
                        }

                    } else {
                        // The request succeeded but carried no dataObj, so nothing opens.
                        ToastHelper.showShortBottomToast("dataObj为null")
                    }
                } else {
                    // A server message is preferred; the generic text is used only when it is
                    // null.
                    if (response.msg != null) {
                        ToastHelper.showShortBottomToast(response.msg)
                    } else {
                        ToastHelper.showShortBottomToast("接口异常")
                    }
                }
            }
        }
    }

    /**
     * 显示推送设置对话框
     */
    fun showPushDialog(activity: FragmentActivity) {
        // The callback receives the dialog's setting bean and whether the user allowed push.
        val dialog = PushDialog.newInstance(object : PushDialog.Callback {
            override fun onResult(msgSettingBean: MsgSettingBean?, allow: Boolean) {
                // If push is stopped, it is resumed now and once more after 500 ms. The delayed
                // call runs in viewModelScope, so it is cancelled if the ViewModel is cleared
                // first.
                if (JPushInterface.isPushStopped(AppBootstrap.appContext)) {
                    JPushInterface.resumePush(AppBootstrap.appContext)
                    viewModelScope.launch {
                        delay(500)
                        JPushInterface.resumePush(AppBootstrap.appContext)
                    }
                }
                // When push is not allowed, nothing is saved; the system settings for the push
                // channel open only if that channel is disabled. When it is allowed, the dialog's
                // bean goes to saveMsgSetting.
                if (!allow) {
                    if (!JPushNotificationUtils.isChannelEnabled()) {
                        JPushNotificationUtils.openNewMsgSystemNotification(
                            activity,
                            JPushNotificationUtils.getJPushChannelId()
                        )
                    }
                } else {
                    saveMsgSetting(msgSettingBean)
                }
            }
        })
        // Shown with the tag "PushDialog" on the activity's own fragment manager.
        dialog.show(activity.supportFragmentManager, "PushDialog")
    }

    /**
     * 同步Cookie
     */
    fun syncCookie(cookieVal: String) {
        showLoading()
        viewModelScope.launch {
            val hashMap = HashMap<String, String>()
            hashMap["cookieVal"] = cookieVal
            var appSuccessEntity =
                ApiClient.fetchCookieFromParams(hashMap)
            hideLoading()
            if (appSuccessEntity.isSuccess()) {
                var data = appSuccessEntity.dataObj
                // When the returned cookie has no unionid, the stored one is copied in before
                // saving, so saving does not blank it.
                if (TextUtils.isEmpty(data?.unionid) && data != null) {
                    data.unionid = PrefsStore.unionId
                }
                data?.let { PrefsStore.saveCookieBean(it) }
                // Account-changed is emitted on every success, including when dataObj was null and
                // nothing was saved.
                getAccountChangedFlow().emit(true)

            } else {
                ToastHelper.showBottomToast(appSuccessEntity.msg)
            }
        }
    }

    /**
     * 识别口令，按返回结果跳转直播间或发送历史话题数据
     * @param url 口令内容
     */
    fun recognizeCommand(url: String) {
        showLoading()
        viewModelScope.launch {
            val hashMap = HashMap<String, String>()
            hashMap["url"] = url
            // The stored encryId is sent as the cookie value next to the command text.
            hashMap["cookieVal"] = PrefsStore.encryId
            // In the audit build, a command containing this digit sequence is replaced by fixed
            // demo text and flagged with isDemo.
            if (PrefsStore.isAuditVersion && url.contains("117157")) {
                hashMap["url"] = "1171572790 JwzYB&mm80Qg4f6HmfKv 【星河商城，您的幸福生活管家】开播了！复制文案到【星河商城】app打开观看"
                hashMap["isDemo"] = "1"
            }
            var appSuccessEntity =
                ApiClient.fetchHistoryTopic(hashMap)
            hideLoading()
            if (appSuccessEntity.isSuccess()) {
                var response = appSuccessEntity.dataObj
                if (response == null) {
                    ToastHelper.showShortBottomToast("接口异常")
                    return@launch
                }
                // An empty url falls back to liveUrl, which opens on the top activity of
                // ActivityStack rather than on a given fragment. When url is present, the whole
                // response goes to historyTopicFlow for collectors to handle. Both paths log
                // locally and upload the same event text.
                if (response.url.isNullOrEmpty()) {
                    if (response.liveUrl != null) {
                        LogUtils.logInfo(
                            tag,
                            "&event=getCommandRecognize&url=" + response.liveUrl + "&Recognize=" + url
                        )
                        LogUploadInfoUtils.uploadInfo(
                            VZanSDKLogBean.EVENT_TYPE_COMMAND_REC,
                            "0",
                            0,
                            "&event=getCommandRecognize&url=" + response.liveUrl + "&Recognize=" + url
                        )
                        IntentUtils.startH5TopicLiveActivity(ActivityStack.top(), response.liveUrl!!)
                    } else {
                        ToastHelper.showShortBottomToast("接口异常")
                    }
                } else {
                    LogUtils.logInfo(
                        tag,
                        "&event=getCommandRecognize&url=" + response.url + "&Recognize=" + url
                    )
                    LogUploadInfoUtils.uploadInfo(
                        VZanSDKLogBean.EVENT_TYPE_COMMAND_REC,
                        "0",
                        0,
                        "&event=getCommandRecognize&url=" + response.url + "&Recognize=" + url
                    )
                    getHistoryTopicFlow().emit(response)
                }
            } else {
                // A failure with a message returns after its toast; only a null message gets the
                // generic text.
                if (appSuccessEntity.msg != null) {
                    ToastHelper.showShortBottomToast(appSuccessEntity.msg)
                    return@launch
                }
                ToastHelper.showShortBottomToast("接口异常")
            }
        }
    }

    /**
     * 获取消息设置，并根据当前直播间是否已订阅直播提醒发送结果
     */
    fun fetchMsgSetting() {
        // Emits true when the reminder prompt should be offered and false when the current room is
        // already subscribed. A failed request emits nothing.
        viewModelScope.launch {
            //查看是否开启直播提醒
            val hashMap = HashMap<String, String>()
            hashMap["appid"] = "YOUR_APP_ID"
            var appSuccessEntity =
                ApiClient.fetchMsgSettingAlt(hashMap)
            hideLoading()
            if (appSuccessEntity.isSuccess()) {
                var response = appSuccessEntity.data as MsgSettingBean?
                if (response != null) {
                    //最新的提醒数据save更新到本地，然后判断是否开启了直播提醒
                    PrefsStore.saveMsgSetting(response)
                    // True only when liveStreamAlertEnable is present and not "0"; null or "0"
                    // leads to true on the flow.
                    val msg = response.liveStreamAlertEnable != "0" && response.liveStreamAlertEnable != null

                    if (!msg) {
                        getMsgSettingFlow().emit(true)
                    } else {
                        var isOpen = false
                        // With no stored zbid, isOpen stays false and true is emitted.
                        var zbid = LiveRoomNotificationUtils.loadFirstZbid()
                        if (zbid != null) {
                            var liveSubscribe = response.liveSubscribe
                            // 判断直播间是否已经订阅了直播提醒
                            if (liveSubscribe != null) {
                                // The loop does not stop early: any entry whose zbId equals the
                                // stored zbid and whose subscribeFlag is "1" sets isOpen. Example:
                                // enable "1", stored zbid "42", entry {zbId "42", subscribeFlag
                                // "1"} emits false.
                                for (msgSetting in liveSubscribe) {
                                    if (msgSetting.zbId == zbid && msgSetting.subscribeFlag == "1") {
                                        isOpen = true
                                    }
                                }
                            }
                        }
                        if (isOpen) {
                            getMsgSettingFlow().emit(false)
                        } else {
                            getMsgSettingFlow().emit(true)
                        }
                    }

                } else {
                    // A successful response with null data also emits true.
                    getMsgSettingFlow().emit(true)
                }
            } else {
                if (appSuccessEntity.msg != null) {
                    ToastHelper.showShortBottomToast(appSuccessEntity.msg)
                }
            }
        }
    }

    /**
     * Reading value here creates the flow on first use; syncCookie emits on it.
     */
    fun getAccountChangedFlow(): MutableSharedFlow<Boolean> = accountChangedFlow.value

    fun getMsgSettingFlow(): MutableSharedFlow<Boolean> {
        return msgSettingFlow.value
    }

    fun getSourceType(): String? {
        return sourceType
    }

    fun setSourceType(value: String?) {
        sourceType = value
    }

    /**
     * Nothing in this class emits on the topic-info flow; it is only handed out here.
     */
    fun getTopicInfoFlow(): MutableSharedFlow<AppPlayerTopicInfoBean> {
        return topicInfoFlow.value
    }

    // 事件流实例懒加载
    fun getBindSuccessFlow(): MutableSharedFlow<Boolean> {
        return bindSuccessFlow.value
    }

    fun getHistoryTopicFlow(): MutableSharedFlow<HistoryTopicBean> {
        return historyTopicFlow.value
    }

    /**
     * A plain MutableSharedFlow has no replay and no extra buffer. emit suspends until every
     * current subscriber has taken the value and returns at once, dropping it, when there are
     * none.
     */
    private fun createMsgSettingFlow(): MutableSharedFlow<Boolean> = MutableSharedFlow()

    private fun createTopicInfoFlow(): MutableSharedFlow<AppPlayerTopicInfoBean> = MutableSharedFlow()

    private fun createAccountChangedFlow(): MutableSharedFlow<Boolean> = MutableSharedFlow()

    private fun createBindSuccessFlow(): MutableSharedFlow<Boolean> = MutableSharedFlow()

    private fun createHistoryTopicFlow(): MutableSharedFlow<HistoryTopicBean> = MutableSharedFlow()
}
