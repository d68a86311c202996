/*
 * Shows the push settings as a web page and keeps the stored live-stream alert value and push
 * registration in step with it. initData starts four independent coroutines on lifecycleScope, and
 * nothing orders them against one another. The first resolves the domain, stores it and loads the
 * settings page. The second fetches settings and refreshes the page when they differ from the
 * value captured at construction. The third saves each refreshChannel state, and the fourth hands
 * alert flow values to ChannelStateCollector. EventBus code 40992 refreshes the page and resets
 * the push alias.
 */
package com.norvovia.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import cn.jpush.android.api.JPushInterface
import com.vellevik.lib_base.bean.MessageEvent
import com.norvovia.databinding.FragmentPushSettingH5Binding
import com.norvovia.ui.web.BaseWebViewFragment
import com.norvovia.utils.JPushNotificationUtils
import com.norvovia.viewmodel.PushSetViewModel
import app.core.AppBootstrap
import app.network.request.ApiClient
import app.util.LiveRoomNotificationUtils
import app.util.PrefsStore
import app.util.RateLimitDelegate
import app.util.ToastHelper
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Provides WebView fragment for displaying notification settings and handling
 * interactions within the settings web pages.
 *
 * @property liveStreamAlertValue Tracks the live stream alert enable status.
 */
class PushSetH5Fragment : BaseWebViewFragment<PushSetViewModel, FragmentPushSettingH5Binding>() {
    override fun getViewModelClass(): Class<PushSetViewModel> = PushSetViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPushSettingH5Binding =
        FragmentPushSettingH5Binding.inflate(inflater, container, false)

    override fun getContainerView(): LinearLayout = getBinding().ll

    /**
     * Sets up the initial view components and event listeners.
     */
    override fun initView() = with(getBinding()) {
        ivBack.setOnClickListener { onBackClicked(it) }
    }

    /**
     * This value is captured once when the fragment is created, so the comparison in initData sees
     * the stored value from before the fresh fetch.
     */
    private var liveStreamAlertValue: String? = PrefsStore.msgSetting?.liveStreamAlertEnable


    private fun onBackClicked(view: View) {
        // Taps that RateLimitDelegate rejects for the 200 argument are dropped.
        if (RateLimitDelegate.isRateLimited(200)) return
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    fun loadSettingsPage(domainUrl: String?){
        // A null or empty domain shows a toast and finishes the activity, so no page is loaded.
        if (domainUrl.isNullOrEmpty()) {
            ToastHelper.showShortBottomToast("域名为空~")
            requireActivity().finish()
            return
        }
        // This guarantees a single trailing slash, so "abc" and "abc/" both load
        // "abc/live/m/mine/msgSet".
        val finalDomain = if (domainUrl.endsWith("/")) domainUrl else "$domainUrl/"
        loadUrl("${finalDomain}live/m/mine/msgSet")
    }


    /**
     * Receiving method of event bus
     *
     * @param event Event message entity
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(event: MessageEvent<Any>) {
        // The super call runs first, so the base class handles the event before this refresh.
        super.onMessageEvent(event)
        when (event.code) {
            40992 -> {
                toRefresh()
                JPushInterface.setAlias(
                    AppBootstrap.appContext, 1,
                    "prod_${PrefsStore.userId}"
                )
            }
        }
    }

    override fun initData() {
        super.initData()
        showLoading()

        lifecycleScope.launch {
            // If there is no first zbId, an empty string is sent as the zbId parameter.
            val firstZbId = LiveRoomNotificationUtils.loadFirstZbid() ?: ""
            val response = ApiClient.fetchStringByMap(hashMapOf("zbId" to firstZbId))
            val domainUrl = response.getDataBean() as String?
            PrefsStore.setDomainUrl(domainUrl)
            loadSettingsPage(domainUrl)
        }

        lifecycleScope.launch {
            val fetchMsgSettings = getViewModel().fetchMsgSettings()
            // Any mismatch updates the push tags and reloads the page, including a null result
            // against a stored non-null value.
            if (fetchMsgSettings?.liveStreamAlertEnable != liveStreamAlertValue) {
                JPushNotificationUtils.setTags()
                toRefresh()
            }
        }

        lifecycleScope.launch {
            // Each emitted state is written into the stored settings object, "1" for true and "0"
            // for false, and then saved through the view model.
            refreshChannel.collect { alertState ->
                // Stores the new live stream alert state in the message settings
                val msgSetting = PrefsStore.msgSetting
                if (alertState) {
                    msgSetting?.liveStreamAlertEnable = "1"
                    getViewModel().saveMsgSetting(msgSetting)
                } else {
                    msgSetting?.liveStreamAlertEnable = "0"
                    getViewModel().saveMsgSetting(msgSetting)
                }
            }
        }

        lifecycleScope.launch {
            // ChannelStateCollector opens the system channel settings when a true value arrives
            // while the channel is disabled; unlike PushSetFragment, no switch is reset here.
            getViewModel().getAlertFlow().collect(ChannelStateCollector(this@PushSetH5Fragment))
        }
    }
}
