/*
 * Handles a subscription result from a flow. True opens the view model's push dialog. False asks
 * whether to stop notification pushes for the live room, and choosing the second button marks the
 * matching stored setting as unsubscribed and saves it through the view model.
 */
package com.norvovia.ui.web

import app.dialog.MessageDialog
import app.util.LiveRoomNotificationUtils
import app.util.PrefsStore
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for subscription results.
 */
class SubscribeCollector(private val fragment: BaseWebViewFragment<*, *>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        handleSubscribeResult(value)
    }

    private suspend fun handleSubscribeResult(isSubscribed: Boolean) {
        if (isSubscribed) {
            fragment.webViewModel.showPushDialog(fragment.requireActivity())
            return
        }
        MessageDialog.showDialog(
            fragment.requireActivity(),
            "提示",
            "是否要取消接收当前直播间的通知栏推送？",
            "订阅",
            "取消订阅",
            {},
            { cancelSubscription(fragment) }
        )
    }

    private fun cancelSubscription(fragment: BaseWebViewFragment<*, *>) {
        val settingBean = PrefsStore.msgSetting
        var topicId = LiveRoomNotificationUtils.loadFirstZbid()
        // With no stored first room id, "0" is used, so only a settings entry whose zbId is "0"
        // can change.
        if (topicId == null) {
            topicId = "0"
        }
        settingBean?.liveSubscribe?.forEach { item ->
            if (item.zbId == topicId) {
                item.subscribeFlag = "0"
            }
        }
        fragment.webViewModel.saveMsgSetting(settingBean)
    }
}
