/*
 * Saves the zbId. If a link exists, it opens the agent page from the top activity and passes the
 * stored encryId.
 */
package com.norvovia.utils

import app.util.ActivityStack
import app.util.PrefsStore
import com.norvovia.bean.AppMatchLinkBean

fun saveZbIdAndStartAgent(bean: AppMatchLinkBean) {
    IntentUtils.saveZbId(bean)
    bean.link?.let {
        val topActivity = ActivityStack.top()
        IntentUtils.startAgentActivity(topActivity, it, PrefsStore.encryId)
    }
}
