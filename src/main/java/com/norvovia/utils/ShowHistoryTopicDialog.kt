/*
 * Looks up a history topic for a shared link and shows it in an H5TopicInDialog. The request
 * carries the link and the stored encryId as cookieVal, and the response is uploaded as a log
 * event. A non-empty url in the returned bean then picks the path: logged-in users see the dialog,
 * and logged-out users get the link saved for after login. A bean without a url logs its liveUrl
 * and shows the dialog through showSafe whether or not the user is logged in.
 */
package com.norvovia.utils

import androidx.fragment.app.FragmentManager
import app.network.request.ApiClient
import app.util.GsonUtils
import app.util.LogUtils
import app.util.PrefsStore
import app.util.ToastHelper
import com.norvovia.bean.HistoryTopicBean
import com.norvovia.dialog.H5TopicInDialog
import com.norvovia.uploadtool.LogUploadInfoUtils
import com.norvovia.uploadtool.VZanSDKLogBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun showHistoryTopicDialog(topicUrl: String, url: String, manager: FragmentManager) {
    LogUtils.print("=======打开话题弹窗==topicUrl=$topicUrl")
    val map = HashMap<String, String>()
    map["url"] = topicUrl
    map["cookieVal"] = PrefsStore.encryId
    // In audit builds, a url containing this marker sends a fixed demo text instead of topicUrl
    // and adds isDemo=1.
    if (PrefsStore.isAuditVersion  && url.contains("117157")){
        map["url"] =
            "1171572790 JwzYB&mm80Qg4f6HmfKv 【鲜果集市，您的幸福生活管家】开播了！复制文案到【鲜果集市】app打开观看"
        map["isDemo"] = "1"
    }
    val response = ApiClient.fetchHistoryTopic(map)
    // Upload errors are swallowed so that logging cannot block the dialog.
    try {
        LogUploadInfoUtils.uploadInfo(
            VZanSDKLogBean.EVENT_TYPE_COMMAND_REC,
            "0",
            0,
            "&event=getCommandRecognize&json=${GsonUtils.toJson2(response)}&url=$url"
        )
    } catch (_: Exception) {
    }
    if (response.isSuccess()) {
        val historyTopicEntity: HistoryTopicBean? = response.dataObj
        historyTopicEntity?.run {
            // A null url and an empty url both take the else branch.
            if (this.url != null && this.url?.isNotEmpty() == true) {
                LogUtils.i(IntentUtils.TAG, "&event=getCommandRecognize&url=${this.url}&Recognize=$url")
                if (PrefsStore.isLoggedIn) {
                    CoroutineScope(Dispatchers.Main).launch {
                        H5TopicInDialog.newInstance(historyTopicEntity, topicUrl).show(manager, "H5TopicInDialog")
                    }
                }else{
                    // A plain url here names the function parameter, not the bean's property,
                    // because the function's own names take precedence over the run receiver; so
                    // the shared link is stored.
                    PrefsStore.setTopicLoginPath(url)
                }
            }else{
                liveUrl?.let {
                    LogUtils.i(IntentUtils.TAG, "&event=getCommandRecognize&url=${it}&Recognize=$url")
                }
                // This is a second log event for the same response; a null liveUrl appears in the
                // text as "null".
                LogUploadInfoUtils.uploadInfo(
                    VZanSDKLogBean.EVENT_TYPE_COMMAND_REC,
                    "0",
                    0,
                    "&event=getCommandRecognize&url=${this.liveUrl}&Recognize=$url"
                )
                CoroutineScope(Dispatchers.Main).launch {
                    H5TopicInDialog.newInstance(historyTopicEntity, topicUrl).showSafe(manager, "H5TopicInDialog")
                }
            }
        }
    } else {
        // A null message is shown as "msg:null" so that the toast still appears.
        if (PrefsStore.isDebugWebRecent) ToastHelper.showShortBottomToast(response.msg ?: "msg:null")
    }
}
