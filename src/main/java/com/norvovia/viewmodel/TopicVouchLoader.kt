/*
 * Fetches one page of recommended topics, sending the stored cookie value, the first zbid and the
 * audit flag, and emits the list to historyTopicsFlow. On failure it emits the server message or a
 * fallback text to tipFlow and also shows a toast.
 */
package com.norvovia.viewmodel

import app.network.request.ApiClient
import app.util.LiveRoomNotificationUtils
import app.util.PrefsHelper
import app.util.PrefsStore
import app.util.ToastHelper
import com.norvovia.bean.HistoryTopicBean

/**
 * 获取推荐选题列表并 emit 到 historyTopicsFlow，失败时向 tipFlow emit 提示并 toast。
 */
internal suspend fun HomeViewModel.loadTopicVouch(pageIndex: Int, pageSize: Int) {
    val map = HashMap<String, String>()
    map["pageindex"] = pageIndex.toString()
    map["pagesize"] = pageSize.toString()
    map["cookieVal"] = PrefsHelper.getString("vz_encryid", "")
    val zbid = LiveRoomNotificationUtils.loadFirstZbid()
    // The zbid is added only when one is stored.
    if (zbid != null) map["zbid"] = zbid
    if (PrefsStore.isAuditVersion) map["isDemo"] = "1"

    val result = ApiClient.fetchHistoryTopics(map)
    // Only the first page dismisses loading, so later pages leave the loading state untouched.
    if(pageIndex == 1) {
        dismissLoading()
    }

    if(result.isSuccess()){
        val records = (result.dataObj as List<HistoryTopicBean>?)
        if (records != null) historyTopicsFlow.emit(records) else historyTopicsFlow.emit(emptyList())
    } else {
        val msg = result.msg
        if (msg != null){
            tipFlow.emit(msg)
        }else {
            tipFlow.emit("接口异常")
        }
        ToastHelper.showBottomToast(result.msg)
    }
}
