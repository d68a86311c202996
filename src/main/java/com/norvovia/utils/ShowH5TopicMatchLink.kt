/*
 * Asks the server how a shared topic link should be handled and acts on the returned link type.
 * The request map is built from the first stored zbid, the topic link and a fixed region. The raw
 * response is uploaded as a log event, and then the code switches on linkType. UI work for each
 * type is launched on the main dispatcher in a new CoroutineScope, so it is not tied to the
 * caller's scope. A failed response ends with a toast only when the debug preference is on.
 */
package com.norvovia.utils

import androidx.fragment.app.FragmentManager
import app.network.request.ApiClient
import app.util.ActivityStack
import app.util.GsonUtils
import app.util.LiveRoomNotificationUtils
import app.util.LogUtils
import app.util.PrefsStore
import app.util.ToastHelper
import com.norvovia.bean.AppMatchLinkBean
import com.norvovia.uploadtool.LogUploadInfoUtils
import com.norvovia.uploadtool.VZanSDKLogBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * topicUrl is the text that gets matched, url is used only for the audit check and in log text,
 * and manager is passed to the dialog helpers.
 */
suspend fun showH5TopicMatchLink(topicUrl: String, url: String, manager: FragmentManager) {
    val map = HashMap<String, String>()
    val zbId = LiveRoomNotificationUtils.loadFirstZbid()
    // Without a stored zbid the key is left out of the request rather than sent empty.
    if (zbId != null) {
        map["zbid"] = zbId
    }
    map["link"] = topicUrl
    map["region"] = "0"
    // In audit builds, a url containing this marker swaps the link for a fixed demo text and flags
    // the request with isDemo=1; otherwise the real topicUrl is sent.
    if (PrefsStore.isAuditVersion && url.contains("117157")) {
        map["link"] =
            "1171572790 JwzYB&mm80Qg4f6HmfKv 【鲜果集市，您的幸福生活管家】开播了！复制文案到【鲜果集市】app打开观看"
        map["isDemo"] = "1"
    }
    val response = ApiClient.fetchMatchLink(map)
    // Upload errors are swallowed so that a failed log upload cannot stop the link from being
    // handled.
    try {
        LogUploadInfoUtils.uploadInfo(
            VZanSDKLogBean.EVENT_TYPE_COMMAND_REC,
            "0",
            0,
            "&event=onAppMatchLink&json=${GsonUtils.toJson2(response)}&url=$url"
        )
    } catch (_: Exception) {
    }
    if (response.isSuccess()) {
        val data = response.getDataBean()
        // A null data bean ends the function with nothing done; inside run, this@run is the bean
        // itself, which the helpers receive whole.
        data?.run {
            // Only the values "0" to "6" act; any other linkType, or a null one, falls through
            // with no effect.
            when (linkType) {
                "0" -> {
                    // Types 0, 3, 4 and 6 act only when ruleType is "1". Logged out, they clear
                    // h5TopicLive and return.
                    if (ruleType == "1") {
                        if (PrefsStore.isLoggedIn) {
                            CoroutineScope(Dispatchers.Main).launch {
                                link?.let {
                                    IntentUtils.startH5TopicLiveActivity(
                                        ActivityStack.top(),
                                        it
                                    )
                                }
                                // saveZbId runs after the activity start in the same coroutine,
                                // and it runs even when link is null.
                                IntentUtils.saveZbId(this@run)
                            }
                        } else {
                            PrefsStore.h5TopicLive = ""
                            // Because run is inline, this return leaves showH5TopicMatchLink
                            // itself.
                            return
                        }
                    }
                }

                "1" -> {
                    // Types 1 and 5 show their dialogs whether or not the user is logged in.
                    CoroutineScope(Dispatchers.Main).launch {
                        showTopicDialog(this@run, topicUrl, manager)
                    }
                }

                "2" -> {
                    // The log line pairs the server's link with the original url for tracing.
                    LogUtils.i(IntentUtils.TAG, "&event=getCommandRecognize&url=${this.link}&Recognize=$url")
                    // Type 2 needs login but leaves h5TopicLive unchanged when logged out.
                    if (PrefsStore.isLoggedIn) {
                        CoroutineScope(Dispatchers.Main).launch {
                            showTopicDialogWithZbId(this@run, topicUrl, manager)
                        }
                    }
                }

                "3" -> {
                    if (ruleType == "1") {
                        if (PrefsStore.isLoggedIn) {
                            CoroutineScope(Dispatchers.Main).launch {
                                saveZbIdAndScanAppCode(this@run)
                            }
                        } else {
                            PrefsStore.h5TopicLive = ""
                            return
                        }
                    }
                }

                "4" -> {
                    if (ruleType == "1") {
                        if (PrefsStore.isLoggedIn) {
                            CoroutineScope(Dispatchers.Main).launch {
                                saveZbIdAndStartAgent(this@run)
                            }
                        } else {
                            PrefsStore.h5TopicLive = ""
                            return
                        }
                    }
                }

                "5" -> {
                    CoroutineScope(Dispatchers.Main).launch {
                        showTopicDialogFallback(this@run, topicUrl, manager)
                    }
                }

                "6" -> {
                    if (ruleType == "1") {
                        if (PrefsStore.isLoggedIn) {
                            CoroutineScope(Dispatchers.Main).launch {
                                // The agent activity gets the stored agentEncryId along with the
                                // link; as with type 0, the zbid is saved afterwards even if link
                                // is null.
                                link?.let { link ->
                                    IntentUtils.startAgentActivity(
                                        ActivityStack.top(),
                                        link,
                                        PrefsStore.agentEncryId
                                    )
                                }
                                IntentUtils.saveZbId(this@run)
                            }
                        } else {
                            PrefsStore.h5TopicLive = ""
                            return
                        }
                    }
                }
            }
        }
    } else {
        // A null message is shown as "msg:null" so that the toast still appears.
        if (PrefsStore.isDebugWebRecent) ToastHelper.showShortBottomToast(response.msg ?: "msg:null")
    }
}
