/*
 * Shows a non-cancellable dialog asking the user to authorize login through WeChat, and reports
 * the outcome as a Boolean through onResult. Confirming sends a WeChat SendAuth request. The
 * authorization code comes back later as an event-bus MessageEvent, which reaches the dialog
 * because it registers itself at construction and unregisters on dismiss or cancel. In mode 1 the
 * code is passed to onError; otherwise it is exchanged through ApiClient for a cookie and token
 * that may be saved in PrefsStore. The companion show suspends its caller until onResult fires.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import app.core.AppBootstrap
import app.network.request.ApiClient
import app.resource.hide
import app.resource.setVisible
import app.util.ActivityStack
import app.util.EventBusUtils
import app.util.LogUtils
import app.util.PrefsStore
import app.util.RateLimitDelegate
import app.util.ToastHelper
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.vellevik.lib_base.R
import com.vellevik.lib_base.bean.MessageEvent
import com.norvovia.databinding.DialogViewWechatAuthorizationBinding
import com.norvovia.utils.ConfigUtils
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WechatAuthDialog(
    context: Activity,
    private val message: CharSequence,
    private val mode: Int?  = 0,
    private val onResult: (Boolean) -> Unit,
    private val onError: ((String) -> Unit)? = null,
) : Dialog(context, R.style.MsgDialogThemeR16) {
    /**
     * Holds the running login request so that a newer code or a dialog cancel can stop it.
     */
    private var loginJob: Job? = null
    /**
     * Created on first use, with the application context, and registered with the app id before
     * any request is sent.
     */
    private val wxApi: IWXAPI by lazy { createWxApi() }
    private val binding: DialogViewWechatAuthorizationBinding by lazy { createBinding(context) }

    init {
        // Registered before the dialog is shown, so an authorization event that arrives while it
        // is open reaches onMessageEvent.
        EventBusUtils.register(this)
        setOnCancelListener(::onDialogCancel)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContentView(binding.root)
        bindListeners()
    }

    override fun dismiss() {
        super.dismiss()
        // Unregisters after the base dismiss so no further events reach a closed dialog; a cancel
        // also unregisters in onDialogCancel.
        EventBusUtils.unregister(this)
    }

    private fun requestLogin(code: String) {
        // The loading overlay covers the dialog while the code is exchanged, and it is hidden
        // whether or not the call succeeds.
        binding.loadingBinding.root.setVisible()
        // Any earlier request is cancelled, so only the latest code's result is delivered.
        loginJob?.cancel()
        loginJob = CoroutineScope(Dispatchers.Main).launch {
            val response = ApiClient.fetchCookieByToken(code)
            binding.loadingBinding.root.hide()
            // Checked after the suspending call returns: if the job was cancelled meanwhile,
            // nothing is saved and onResult is not called.
            if (!isActive) return@launch
            response.getDataBean()?.let { cookie ->
                if (cookie.needChangeUserInfo == true) {
                    PrefsStore.saveCookieBean(cookie)
                    if (cookie.authorization?.isNotEmpty() == true)
                        PrefsStore.saveToken(cookie.authorization)
                }
            }
            if (!response.isSuccess()) {
                ToastHelper.showBottomToast("msg:${response.msg}")
            }

            // Closes the dialog, which also runs onDialogCancel, before the success flag is
            // reported to the caller.
            cancel()
            onResult(response.isSuccess())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent<*>) {
        if (event.code == 655365) {//微信登录
            // Only acts once sendWxAuthRequest has set the guidance value to 3, so codes that
            // arrive while it holds another value are ignored.
            if (ConfigUtils.mWxLoginGuidance.value == 3) {
                // An event without content is dropped and the dialog stays open.
                val code = event.content ?: return
                if (mode == 1) {
                    onError?.invoke("${code}")
                    cancel()
                    onResult(false)
                } else {
                    requestLogin(code = code)
                }
            }
        }
    }

    private fun sendWxAuthRequest() {
        // Marked before the checks below, so onMessageEvent accepts a code from this point on even
        // if sending fails.
        ConfigUtils.mWxLoginGuidance.value = 3
        wxApi ?: run {
            ToastHelper.showShortBottomToast("微信IWXAPI未初始化成功")
            return
        }
        // With no WeChat client installed the request is not sent, and the dialog stays open for
        // another try.
        if (!wxApi.isWXAppInstalled) {
            ToastHelper.showShortBottomToast("您还未安装微信客户端")
            return
        }
        // The scope requests user-info access, and state is a fixed marker that WeChat returns
        // along with the authorization response.
        val req = SendAuth.Req().apply {
            scope = "snsapi_userinfo"
            state = "app_wx_login"
        }
        // 发送授权信息
        if (!wxApi.sendReq(req, ::onSendFinish)) {
            ToastHelper.showShortBottomToast("微信登录sendReq失败")
        }
    }
    private fun onSendFinish(isSuccess: Boolean) {
        LogUtils.debug("========onSendFinish=======$isSuccess")
    }

    private fun onDialogCancel(di: DialogInterface) {
        loginJob?.cancel()
        EventBusUtils.unregister(this)
    }

    private fun onCancelClick(v: View?) {
        // Clicks that RateLimitDelegate reports as limited for the 200 value are ignored, so a
        // quick double tap acts once.
        if (RateLimitDelegate.isRateLimited(200))
            return
        // The result is reported before the dialog is cancelled; onDialogCancel then stops any
        // running login and unregisters.
        onResult(false)
        cancel()
    }

    private fun onConfirmClick(v: View?) {
        if (RateLimitDelegate.isRateLimited(200))
            return
        sendWxAuthRequest()
    }

    private fun bindListeners() {
        binding.tvContent.text = message
        binding.tvNo.setOnClickListener(::onCancelClick)
        binding.tvYes.setOnClickListener(::onConfirmClick)
    }
    private fun createWxApi(): IWXAPI {
        return WXAPIFactory.createWXAPI(AppBootstrap.appContext, "YOUR_WECHAT_APP_ID", true)
            .apply {
            registerApp("YOUR_WECHAT_APP_ID")
        }
    }
    private fun createBinding(context: Activity)= DialogViewWechatAuthorizationBinding.inflate(context.layoutInflater)
    companion object {
        // Returns only after the dialog reports its result; nothing here times out, so an
        // unanswered dialog keeps the caller suspended.
        suspend fun show(
            message: CharSequence,
            mode: Int? = 0,
            onError: ((String) -> Unit)? = null,
        ) = suspendCoroutine<Boolean> { continuation ->
            CoroutineScope(Dispatchers.Main).launch {
                // Built on the main dispatcher over the topmost activity; continuation::resume
                // serves as onResult, so the suspended caller resumes with the Boolean the dialog
                // reports.
                val context = ActivityStack.top()!!
                WechatAuthDialog(
                    context,
                    message,
                    mode,
                    continuation::resume,
                    onError
                ).show()
            }
        }
    }
}
