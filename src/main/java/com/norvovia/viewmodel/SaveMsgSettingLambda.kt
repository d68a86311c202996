/*
 * Suspending coroutine callback that sends a message-setting bean to the server as JSON. On
 * success it stores the returned settings, refreshes the push tags and posts an event. On failure
 * it shows the server message.
 */
package com.norvovia.viewmodel

import app.network.request.ApiClient
import app.util.EventBusUtils
import app.util.GsonUtils
import app.util.LogUtils
import app.util.PrefsStore
import app.util.ToastHelper
import com.vellevik.lib_base.bean.MessageEvent
import com.vellevik.lib_base.bean.MsgSettingBean
import com.norvovia.utils.JPushNotificationUtils
import kotlinx.coroutines.CoroutineScope

class SaveMsgSettingLambda(
    private val bean: MsgSettingBean?,
    private val model: HomeViewModel,
) : suspend (CoroutineScope) -> Unit {


    override suspend fun invoke(scope: CoroutineScope): Unit {
        // A null bean skips the appid assignment but is still passed to toJson2 and sent.
        bean?.appid = "YOUR_APP_ID"
        val jsonStr = GsonUtils.toJson2(bean)
        LogUtils.debug("=======json====$jsonStr")
        val result  = ApiClient.fetchMsgSetting(jsonStr)
        // Loading is dismissed before the result is checked, so it closes on both success and
        // failure.
        model.dismissLoading()
        if (result.isSuccess()) {
            val bean = result.data
            bean?.let {
                PrefsStore.saveMsgSetting(it)
                JPushNotificationUtils.setTags()
            }
            // This event is posted on every successful result, even when no data came back.
            EventBusUtils.postEvent(MessageEvent<Any>(655368, null))
        } else {
            result.msg?.let { ToastHelper.showShortBottomToast(it) }
        }
        return Unit
    }
}
