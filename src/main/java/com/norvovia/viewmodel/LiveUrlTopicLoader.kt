/*
 * Sends a live-room URL to the topic lookup endpoint. When type is 2 and the returned topic has a
 * live URL, it opens that URL in the H5 topic page and stores the topic's zbId. A missing topic or
 * a failed request shows a bottom toast, using the server message when there is one.
 */
package com.norvovia.viewmodel

import app.network.request.ApiClient
import app.util.ActivityStack
import app.util.LiveRoomNotificationUtils
import app.util.PrefsStore
import app.util.ToastHelper
import com.norvovia.bean.HistoryTopicBean
import com.norvovia.utils.IntentUtils

/**
 * 直播链接 → 选题解析，type 为 2 时跳 H5 直播页。
 */
internal suspend fun HomeViewModel.loadLiveUrlTopic(url: String, type: Int) {
    val map = HashMap<String, String>()
    map["url"] = url
    // With the audit flag set and this digit sequence in the URL, the request URL is replaced by a
    // fixed share text and isDemo is set to "1".
    if (PrefsStore.isAuditVersion && url.contains("117157")) {
        map["url"] = "1171572790 JwzYB&mm80Qg4f6HmfKv 【星河商城，您的幸福生活管家】开播了！复制文案到【星河商城】app打开观看"
        map["isDemo"] = "1"
    }

    val result = ApiClient.fetchHistoryTopicByMap(map)
    // Loading is dismissed before branching, so every outcome clears it.
    dismissLoading()
    if(result.isSuccess()){
        if ((result.dataObj as HistoryTopicBean?) != null) {
            // For any other type, a successful lookup leads to no further action.
            if (type == 2){
                (result.dataObj as HistoryTopicBean?)?.liveUrl?.let {
                    IntentUtils.startH5TopicLiveActivity(
                        ActivityStack.top(), (result.dataObj as HistoryTopicBean?)?.liveUrl!!)
                    //保存指定直播间 zbid
                    (result.dataObj as HistoryTopicBean?)?.zbId?.let { LiveRoomNotificationUtils.saveFirstZbid(it) }
                }
            }
        }else {
            ToastHelper.showShortBottomToast("接口异常")
        }
    } else {
        val msg = result.msg
        if (msg != null){
            ToastHelper.showShortBottomToast(msg)
        }else {
            ToastHelper.showShortBottomToast("接口异常")
        }
    }
}
