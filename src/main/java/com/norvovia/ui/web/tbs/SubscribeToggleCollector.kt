/*
 * Handles a subscription toggle from the page: true opens the push-notification dialog, and false
 * asks the user to confirm unsubscribing from this live room. On confirmation, the stored message
 * settings are edited in place and saved through the view model.
 */
package com.norvovia.ui.web.tbs

import kotlinx.coroutines.flow.FlowCollector
import app.dialog.MessageDialog
import app.util.LiveRoomNotificationUtils
import app.util.PrefsStore

class SubscribeToggleCollector(
    private val fragment: BaseTbsWebViewFragment<*, *>,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) {
            fragment.webViewModel.showPushDialog(fragment.requireActivity())
        } else {
            // Only the second callback changes settings; the first does nothing.
            MessageDialog.showDialog(
                fragment.requireActivity(),
                "提示",
                "是否要取消接收当前直播间的通知栏推送？",
                "订阅",
                "取消订阅",
                {},
                {
                val msgBean = PrefsStore.msgSetting
                // When no zbid is stored, "0" is matched instead. If the settings object is null,
                // the loop is skipped but null is still passed to saveMsgSetting.
                val currentZbId = LiveRoomNotificationUtils.loadFirstZbid() ?: "0"
                msgBean?.liveSubscribe?.forEach {
                    if (it.zbId == currentZbId) {
                        it.subscribeFlag = "0"
                    }
                }
                fragment.webViewModel.saveMsgSetting(msgBean)
            })
        }
    }
}
