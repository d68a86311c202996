/*
 * Performs a login with serialized user info and an optional phone and invite code to obtain a
 * cookie. An ok response with a payload stores the cookie and token, then emits 1 on
 * loginMethodFlow. Every other outcome only shows a toast and emits nothing.
 */
package com.norvovia.viewmodel

import app.network.request.ApiClient
import app.util.GsonUtils
import app.util.PrefsStore
import app.util.ToastHelper
import com.vellevik.lib_base.bean.CookieBean
import com.norvovia.bean.LoginInfoEntity

/**
 * 普通用户微信登录
 */
suspend fun LoginViewModel.normalUserLogin(
    loginInfoEntity: LoginInfoEntity,
    phone: String?,
    inviteCode: String?,
    forcePhoneCheckStatus: Boolean
) {
    val paramsMap = HashMap<String, String>()
    paramsMap["userinfo"] = GsonUtils.toJson2(loginInfoEntity)
    if (phone != null) {
        paramsMap["phone"] = phone
    }
    if (inviteCode != null) {
        paramsMap["code"] = inviteCode
    }
    // The flag is sent only when the status is false, and then always as "1".
    if (!forcePhoneCheckStatus) {
        paramsMap["forcePhoneCheck"] = "1"
    }
    val cookieEntity = ApiClient.fetchCookieAlt(paramsMap)
    // Loading is hidden before the result is inspected, so both failure toasts appear after it is
    // dismissed.
    hideLoading()

    if (cookieEntity.isok == true) {
        val bean = cookieEntity.dataObj as CookieBean?
        if (bean != null) {
            PrefsStore.saveCookieBean(bean)
            PrefsStore.saveToken(bean.authorization)
            loginMethodFlow.emit(1)
        } else {
            ToastHelper.showShortBottomToast("normalUserLoginByWeiXin登录失败" + cookieEntity.msg)
        }
    } else {
        ToastHelper.showShortBottomToast("normalUserLoginByWeiXin:" + cookieEntity.msg)
    }
}
