/*
 * Appends the stored encryId as a uid query parameter to a url, then opens the agent page with the
 * stored agentEncryId.
 */
package app.bridge

import androidx.fragment.app.FragmentActivity

import com.norvovia.utils.IntentUtils

import app.util.PrefsStore

/**
 * 将 uid（encryId）拼接到 URL，并携带 agentEncryId 跳转 Agent 页面
 */
fun launchAgentUid(url:String?,activity: FragmentActivity) {
    // For example, "a/p" becomes "a/p?uid=E" and "a/p?x=1" becomes "a/p?x=1&uid=E". A null url
    // becomes an empty string and is still launched.
    val newUrl = url?.let { it + if (it.contains("?")) "&uid=${PrefsStore.encryId}" else "?uid=${PrefsStore.encryId}" } ?: ""
    IntentUtils.startAgentActivity(activity, newUrl, PrefsStore.agentEncryId)
}
