package com.norvovia.ui.web.tbs

import M6.j_2
import app.dialog.MessageDialog
import app.util.LiveRoomNotificationUtils
import app.util.PrefsStore

class SubscribeToggleCollector(
    private val fragment: BaseTbsWebViewFragment,
) : j_2<Boolean> {

    override suspend fun emit(value: Boolean) {
        // True opens the push dialog; false asks for confirmation before unsubscribing.
        if (value) {
            fragment.viewModel.showPushDialog(fragment.requireActivity())
        } else {
            // Only the trailing lambda changes settings; the first callback does nothing.
            MessageDialog.showDoubleButtonDialog(
                fragment.requireActivity(),
                "提示",
                "是否要取消接收当前直播间的通知栏推送？",
                "订阅",
                "取消订阅",
                {},
            ) {
                val msgBean = PrefsStore.msgSetting
                // Without a stored zbid, "0" is compared, so only an entry whose zbId is "0" is
                // cleared.
                val currentZbId = LiveRoomNotificationUtils.loadFirstZbid() ?: "0"
                msgBean?.liveSubscribe?.forEach {
                    if (it.zbId == currentZbId) {
                        it.subscribeFlag = "0"
                    }
                }
                // msgBean may be null here and is passed on as it is.
                fragment.viewModel.saveMsgSetting(msgBean)
            }
        }
    }
}
