/*
 * Shows a native switch for the live-stream notification alert and keeps it in step with the
 * stored message settings, the push channel state and whether push is stopped. initView wires the
 * buttons, registers for EventBus events, sets the switch from PrefsStore and then asks the view
 * model to load settings. initData attaches the switch listener and collects the view model's
 * alert flow. User toggles go through onSwitchChange, which writes "1" or "0" into the stored
 * settings object and saves it through the view model; turning the alert off needs a confirmation
 * dialog first.
 */
package com.norvovia.ui.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.lifecycle.lifecycleScope
import cn.jpush.android.api.JPushInterface
import com.vellevik.lib_base.base.BaseFragment
import com.vellevik.lib_base.bean.MessageEvent
import com.norvovia.databinding.FragmentPushSetBinding
import com.norvovia.utils.JPushNotificationUtils
import com.norvovia.viewmodel.PushSetViewModel
import app.core.AppBootstrap
import app.dialog.MessageDialog
import app.util.EventBusUtils
import app.util.PrefsStore
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PushSetFragment : BaseFragment<PushSetViewModel, FragmentPushSetBinding>() {
    override fun getViewModelClass(): Class<PushSetViewModel> = PushSetViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPushSetBinding =
        FragmentPushSetBinding.inflate(inflater, container, false)

    override fun initView() {
        // Registration here is paired with the unregister in onDestroyView, so events only arrive
        // while the view exists.
        EventBusUtils.register(this)
        getBinding().apply {
            llPushSetting.setOnClickListener {
                JPushInterface.goToAppNotificationSettings(requireActivity())
            }

            ivClose.setOnClickListener {
                requireActivity().finish()
            }
        }

        val msgSetting = PrefsStore.msgSetting
        // The switch is on only when the stored setting is "1", the app's notification channel is
        // enabled and push is not stopped; a null msgSetting leaves it off.
        getBinding().swAlert.isChecked = msgSetting?.liveStreamAlertEnable == "1"
                && JPushNotificationUtils.isChannelEnabled()
                && !JPushInterface.isPushStopped(requireActivity())
        getViewModel().loadMsgSettings()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBusUtils.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent<Any>) {
        when (event.code) {
            // Event code 40992 recomputes the switch from the same three conditions as initView
            // and sets the push alias to "prod_" followed by the stored user id.
            40992 -> {
                val msgSetting = PrefsStore.msgSetting
                getBinding().swAlert.isChecked = msgSetting?.liveStreamAlertEnable == "1" && JPushNotificationUtils.isChannelEnabled()
                        && !JPushInterface.isPushStopped(requireActivity())
                JPushInterface.setAlias(
                    AppBootstrap.appContext,
                    1,
                    "prod_${PrefsStore.userId}"
                )
            }
        }
    }

    override fun initData() {
        // The listener is attached after initView has set the initial state, so that first
        // assignment never reaches onSwitchChange.
        getBinding().swAlert.setOnCheckedChangeListener { button, isChecked -> onSwitchChange(button, isChecked) }
        lifecycleScope.launch {
            getViewModel().getAlertFlow().collect {
                // If the flow reports the alert as on while the channel is disabled, the system
                // channel settings open and the switch is forced off.
                if (it && !JPushNotificationUtils.isChannelEnabled()) {
                    JPushNotificationUtils.openNewMsgSystemNotification(requireActivity(),JPushNotificationUtils.getJPushChannelId())
                    getBinding().swAlert.isChecked = false
                }
            }
        }
    }

    private fun onSwitchChange(checkBox: CompoundButton,
        isChecked: Boolean) {
        // Only presses by the user get through; programmatic isChecked changes made elsewhere in
        // this class are ignored here.
        if (checkBox.isPressed) {
            val msgSetting = PrefsStore.msgSetting
            if (isChecked) {
                msgSetting?.liveStreamAlertEnable = "1"
                getViewModel().saveMsgSetting(msgSetting)
            } else {
                // Turning the switch off snaps it back on; only the dialog's confirm action turns
                // it off and saves "0".
                getBinding().swAlert.isChecked = true
                MessageDialog.showDialog(
                    requireActivity(),
                    "提示", "是否要关闭接收所有已订阅的直播间的通知栏推送？",
                    "关闭",
                    "暂不关闭",
                    {
                        getBinding().swAlert.isChecked = false
                        msgSetting?.liveStreamAlertEnable = "0"
                        getViewModel().saveMsgSetting(msgSetting)
                    },
                    {
                        // Cancel action - do nothing
                    }
                )
            }
        }
    }
}
