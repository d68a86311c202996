/*
 * Drives the login screen: it starts WeChat authorization through the WeChat open SDK and hands
 * codes, tokens, phone numbers, SMS codes, invite codes and login entities to suspend helpers,
 * each launched in viewModelScope. Results reach the UI through lazily created flows: one-shot
 * events such as messages, invite status and login results go through MutableSharedFlows, and the
 * chosen login layout goes through a StateFlow. The layout is picked from
 * PrefsStore.appBasicSetting.loginMethod together with the audit-version flag. Most public entry
 * points show a loading indicator before launching their coroutine.
 */
package com.norvovia.viewmodel

import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.core.AppBootstrap
import app.network.request.ApiClient
import app.util.LogUtils
import app.util.PrefsStore
import app.util.ToastHelper
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.SendReqCallback
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.vellevik.lib_base.base.BaseViewModel
import com.vellevik.lib_base.bean.CookieBean
import com.norvovia.bean.LoginInfoEntity
import com.norvovia.bean.LoginUIStyleBean
import com.norvovia.utils.LoginUtils
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * 登录管理
 */
class LoginViewModel : BaseViewModel() {

    private val logTag = "LoginViewModel ==>"

    /**
     * 传递的值
     */
    var uri: Uri? = null
    var loginInfo : LoginInfoEntity?= null

    //微信登录-==============================================
    private val wxApi: IWXAPI by lazy {
        // Created on first access, so the WeChat SDK is untouched until loginWithWeChat runs; the
        // third argument asks the SDK to verify the app signature, and registerApp must run before
        // any sendReq.
        WXAPIFactory.createWXAPI(
            AppBootstrap.appContext,
            "YOUR_WECHAT_APP_ID",
            true
        ).apply {
            registerApp("YOUR_WECHAT_APP_ID")
        }
    }

    //轻提示消息
    val messageFlow by lazy { MutableSharedFlow<String>() }

    //登录结果
    val loginResultFlow by lazy { MutableSharedFlow<LoginInfoEntity?>() }

    /**
     * 微信登录-通过code登录
     */
    fun loginWithCode(code: String) {
        LogUtils.log("=============正在登录==")
        showLoadingWithMessage("正在登录...")
        // The call runs in viewModelScope, so it is cancelled if the ViewModel is cleared before
        // the call returns.
        viewModelScope.launch {
            fetchAccessToken(code)
        }
    }

    //初始化刷新界面====================================
    //刷新事件
    val refreshFlow by lazy { MutableSharedFlow<Boolean>() }

    //==菊花加载状态-----------------------------------------------
    val loadingFlow by lazy { MutableSharedFlow<Boolean>() }


    //==登录方式-----------------------------------------------
    val loginMethodFlow by lazy { MutableSharedFlow<Int>() }

    //==登录信息-----------------------------------------------
    val loginInfoFlow by lazy {
        // These flows are built with no replay or buffer, so an emit waits for current collectors
        // and a value emitted while nobody collects is lost.
        MutableSharedFlow<LoginInfoEntity?>()
    }

    /**
     * A null entity does nothing; a non-null one is passed to checkNormalUser inside a coroutine.
     */
    fun saveLoginInfo(it: LoginInfoEntity?) {
        viewModelScope.launch {
            it?.let { checkNormalUser(it) }
        }
    }

    //==Cookie取在这里-----------------------------------------------
    internal val cookieFlow by lazy {
        MutableSharedFlow<CookieBean>()
    }

    /**
     * 对外只读的 Cookie 流
     */
    val cookieState: SharedFlow<CookieBean> by lazy { cookieFlow.asSharedFlow() }


    //============================================ Login Main UI Style =============================================================+
    /**
     * 原始的可变登录样式源
     */
    private val loginStyleSource by lazy { MutableStateFlow<LoginUIStyleBean?>(null) }
    /**
     * 对外暴露只读的登录样式流
     */
    val loginStyle: SharedFlow<LoginUIStyleBean?> by lazy { loginStyleSource.asSharedFlow() }

    var styleLoaded = true

    /**
     * 刷新登录方式（用于修改登录样式）
     */
    fun refreshLoginUIStyleConfig() {
        LogUtils.debug(logTag, "doRefreshLoginUIStyleConfig LOGIN_STYLE = 0")
        val setting = PrefsStore.appBasicSetting
        // The branches are tested in order. loginMethod -1 gives WeChat, and 2 or 3 on an audit
        // version also gives WeChat; otherwise 2 goes to checkJiguangLogin and 1, 3 and 4 give
        // WeChat. Any other value, such as 0, leaves the current style unchanged. Example:
        // loginMethod = 2 with isAuditVersion false skips the first three branches and ends in
        // checkJiguangLogin.
        when {
            setting.loginMethod == -1 -> {
                updateLoginStyle(LoginUIStyleBean.WeChatStyle)
            }

            setting.loginMethod == 2 && PrefsStore.isAuditVersion -> {
                updateLoginStyle(LoginUIStyleBean.WeChatStyle)
            }

            setting.loginMethod == 3 && PrefsStore.isAuditVersion -> {
                updateLoginStyle(LoginUIStyleBean.WeChatStyle)
            }

            else -> when (setting.loginMethod) {
                1 -> {
                    updateLoginStyle(LoginUIStyleBean.WeChatStyle)
                }

                2 -> {
                    //极光
                    checkJiguangLogin()
                }

                3 -> {
                    updateLoginStyle(LoginUIStyleBean.WeChatStyle)
                }

                4 -> {
                    updateLoginStyle(LoginUIStyleBean.WeChatStyle)
                }
            }
        }
    }
    /** 检查极光登录界面配置
     *
     */
    fun checkJiguangLogin() {
        // The setting is read again here, so a call from refreshLoginUIStyleConfig with
        // loginMethod 2 yields JIGUANGStyle.
        val isJiguangLogin = PrefsStore.appBasicSetting.loginMethod == 2
        LogUtils.debug(logTag, "jiguangLoginUIStyleConfig isJiguangLogin = $isJiguangLogin")
        when {
            //是极光直接展示极光登录方式
            isJiguangLogin -> updateLoginStyle(LoginUIStyleBean.JIGUANGStyle)

            //否则默认用微信登录方式
            !isJiguangLogin -> updateLoginStyle(LoginUIStyleBean.WeChatStyle)

            else -> {
                showLoading()
                viewModelScope.launch {
                    val think = LoginUtils.getAppBasicSettingApi()
                    updateLoginStyle(if (think) LoginUIStyleBean.JIGUANGStyle else LoginUIStyleBean.WeChatStyle)
                    hideLoading()
                }
            }
        }
    }

    /**
     * 更新登录界面
     * @param loginUIStyleBean LoginUIStyleBean
     */
    fun updateLoginStyle(loginUIStyleBean: LoginUIStyleBean) {
        LogUtils.debug(logTag, "jiguangLoginUIStyleConfig loginUIStyleBean = $loginUIStyleBean")
        // The assignment is synchronous, so it needs no coroutine, and collectors see the new
        // style at once.
        loginStyleSource.value = loginUIStyleBean
    }

    // ====== 邀请关系状态 ======
    val inviteRelationFlow by lazy { MutableSharedFlow<Boolean>() }

    val resultFlow by lazy { MutableSharedFlow<Boolean>() }

    /**
     * 检查是否已有邀请关系
     */
    fun hasInviteRelation() {
        // Loading is hidden once the response arrives, whatever the outcome. dataObj true emits
        // true, while false or null emits false. On failure only a toast appears when msg is
        // non-null, and nothing is emitted to inviteRelationFlow.
        showLoading()
        viewModelScope.launch {
            val res = ApiClient.fetchPermissionFlag()
            hideLoading()
            if (res.isok == true) {
                if (res.dataObj == true) {
                    inviteRelationFlow.emit(true)
                } else {
                    inviteRelationFlow.emit(false)
                }
            } else {
                val msg = res.msg
                if (msg != null) {
                    ToastHelper.showShortBottomToast(msg)
                }
            }
        }
    }
//================================= 微信登录=======================================+

    /**
     * 微信登录
     */
    fun loginWithWeChat() {
            wxApi.takeIf {
                it != null
            }?.run {
                // When WeChat is missing, the user gets a toast directly and the same text also
                // goes to messageFlow for any collector.
                if (!wxApi.isWXAppInstalled) {
                    LogUtils.info(logTag,"wxLogin========未安装微信")
                    ToastHelper.showShortBottomToast("您还未安装微信客户端")
                    viewModelScope.launch {
                        messageFlow.emit("您还未安装微信客户端")
                    }

                } else {
                    //发起登录请求
                    val req = SendAuth.Req().apply {
                        // snsapi_userinfo requests authorization for user info, and WeChat echoes
                        // the state string back in its auth response.
                        scope = "snsapi_userinfo"
                        state = "app_wx_login"
                    }
                    LogUtils.info(logTag,"wxLogin========sendReq=======")
                    val isSend =
                        wxApi.sendReq(req, object : SendReqCallback {
                            override fun onSendFinish(success: Boolean) {
                                LogUtils.info(logTag,"wxLogin========onSendFinish: $success")
                                LogUtils.log("========onSendFinish=======$success")
                            }
                        })
                    // A rejected send is reported the same way as a missing client: a toast plus a
                    // messageFlow emission.
                    if (!isSend) {
                        LogUtils.info(logTag,"wxLogin========sendReq失败")
                        ToastHelper.showShortBottomToast("微信登录sendReq失败")
                        viewModelScope.launch {
                            messageFlow.emit("微信登录sendReq失败")
                        }
                    }
                }
            } ?: run {
                LogUtils.info(logTag,"wxLogin========IWXAPI未初始化成功")
                ToastHelper.showShortBottomToast("微信IWXAPI未初始化成功")
                viewModelScope.launch {
                    messageFlow.emit("微信IWXAPI未初始化成功")
                }
            }
    }

    /**
     * 提交邀请码
     * @param inviteCode String
     */
    fun submitInviteCode(inviteCode: String) {
        // Loading is shown before the invite code is passed to joinJdt.
        showLoading()
        viewModelScope.launch {
            joinJdt(inviteCode)
        }

    }

    //================================= 通用逻辑（如：游客、普通用户、手机） =================+

    /**
     * 登录通用入口
     */
    fun loginWithEntity(
        entity: LoginInfoEntity?,
        phone: String? = null,
        inviteCode: String? = null,
        forcePhoneCheckStatus: Boolean = true
    ) {
        showLoadingWithMessage("登录中...")
        viewModelScope.launch {
            // With a null entity, loading is shown and then hidden straight away inside the
            // coroutine, and no login is attempted.
            if (entity == null) hideLoading()
            entity?.let { normalUserLogin(it, phone, inviteCode, forcePhoneCheckStatus) }
        }
    }

    /**
     * token 登录
     * @param token String
     */
    fun loginWithToken(token: String) {
        // The token goes to tokenLogin in a coroutine after the loading indicator is shown.
        showLoading()
        viewModelScope.launch {
            tokenLogin(token)
        }
    }

    // 手机登录（验证码）
    fun loginWithPhoneCode(phone: String, code: String) {
        showLoadingWithMessage("登录中...")
        viewModelScope.launch {
            // The phone number and SMS code are passed together to onPhoneLoginV2.
            onPhoneLoginV2(phone, code)
        }
    }

    // 发送验证码
    fun sendSmsCode(phone: String) {
        showLoadingWithMessage("发送验证码中...")
        viewModelScope.launch {
            // The first send uses sendVerifyCode, while a resend uses sendSMSCode.
            sendVerifyCode(phone)
        }
    }

    // 重新发送
    fun resendSmsCode(phone: String) { // 重发
        showLoadingWithMessage("发送验证码中...")
        viewModelScope.launch {
            // The loading text is the same as for the first send, so the UI cannot tell a resend
            // from a first send.
            sendSMSCode(phone)
        }
    }


}
