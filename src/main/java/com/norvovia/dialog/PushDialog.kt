/*
 * Asks the user to allow message notifications, and while setting up the view it prepares an
 * updated MsgSettingBean. initViews takes the stored setting from PrefsStore, sets
 * liveStreamAlertEnable to "1" and subscribes the live-room id saved by LiveRoomNotificationUtils,
 * noting whether anything changed. Confirm passes the setting and that flag to the Callback, and
 * cancel dismisses without calling it.
 */
package com.norvovia.dialog

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import app.util.LiveRoomNotificationUtils
import app.util.PrefsStore
import com.vellevik.lib_base.bean.LiveSubscribeBean
import com.vellevik.lib_base.bean.MsgSettingBean
import com.norvovia.R
import com.norvovia.base.BaseFragmentDialog
import com.norvovia.databinding.DialogPushBinding

class PushDialog : BaseFragmentDialog<DialogPushBinding>() {
    /**
     * This field is set only by newInstance and is not kept in arguments, so a recreated fragment
     * has no callback.
     */
    private var callback: Callback? = null

    companion object {
        fun newInstance(callback: Callback): PushDialog {
            return PushDialog().apply {
                this.callback = callback
            }
        }
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogPushBinding {
        return DialogPushBinding.inflate(inflater, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        val msgSetting = PrefsStore.msgSetting
        var needUpdateSetting = false
        var needUpdateMsg = false

        // A null msgSetting also enters this branch, because null != "1", so needUpdateSetting
        // becomes true even though nothing was set.
        if (msgSetting?.liveStreamAlertEnable != "1") {
            msgSetting?.liveStreamAlertEnable = "1"
            needUpdateSetting = true
        }

        var existZbIdEnabled = false
        if (msgSetting != null && msgSetting.liveSubscribe != null) {
            val filmId = LiveRoomNotificationUtils.loadFirstZbid()
            if (filmId != null) {
                // Each entry whose zbId matches is set to "1", and needUpdateMsg turns true only
                // if one of them was not already "1".
                msgSetting.liveSubscribe?.forEach { liveSubscribeBean ->
                    if (liveSubscribeBean.zbId == filmId) {
                        if (liveSubscribeBean.subscribeFlag != "1") {
                            needUpdateMsg = true
                        }
                        liveSubscribeBean.subscribeFlag = "1"
                        existZbIdEnabled = true
                    }
                }
            }
        }

        val firstZbId = LiveRoomNotificationUtils.loadFirstZbid()
        // When no entry matched, a new subscription is appended. With a null setting or a null
        // list nothing is added, but needUpdateMsg is still set.
        if (!existZbIdEnabled && firstZbId != null) {
            needUpdateMsg = true
            msgSetting?.liveSubscribe?.add(LiveSubscribeBean("1", firstZbId))
        }

        mViewBinding.tvContent.text = "允许“${resources.getString(R.string.app_name)}”向你发送消息通知?"

        mViewBinding.tvCancel.setOnClickListener {
            dismiss()
        }

        mViewBinding.tvConfirm.setOnClickListener {
            // The flags were fixed when initViews ran, and the setting passed here may be null.
            callback?.onResult(msgSetting, needUpdateSetting || needUpdateMsg)
            dismiss()
        }
    }

    override fun initData() {
   
    }
    
    override fun setDialogSize() {

        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    interface Callback {
        fun onResult(setting: MsgSettingBean?, needUpdate: Boolean)
    }
}
