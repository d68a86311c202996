/*
 * Performs a phone-and-code login that requests a cookie and reports the result on
 * loginMethodFlow. It emits 0 for failure, 1 for a normal login and 2 when multiple accounts are
 * allowed. Early failures toast before emitting 0.
 */
package com.norvovia.viewmodel

import android.text.TextUtils
import app.core.AppBootstrap
import app.network.request.ApiClient
import app.util.PrefsHelper
import app.util.PrefsStore
import app.util.ToastHelper
import com.vellevik.lib_base.bean.CookieBean

/**
 * 通过手机号登录
 */
suspend fun LoginViewModel.onPhoneLoginV2(phone: String, code: String) {
    val params = HashMap<String, String>()
    params["phone"] = phone
    params["code"] = code
    // The app's own package name is sent as appid.
    params["appid"] = AppBootstrap.appContext.packageName
    val entity = ApiClient.fetchCookieByMap(params)
    hideLoading()
    if (entity.isok != true) {
        entity.msg?.let { ToastHelper.showShortBottomToast(it) }
        loginMethodFlow.emit(0)
        return
    }
    val bean = entity.dataObj as CookieBean?
    if (bean == null) {
        ToastHelper.showShortBottomToast("登录失败${entity.msg}")
        loginMethodFlow.emit(0)
        return
    }
    try {

        PrefsStore.saveCookieBean(bean)
        // The cookie is always saved, but the token is saved only when authorization is non-empty.
        if (!TextUtils.isEmpty(bean.authorization)) {
            PrefsStore.saveToken(bean.authorization)
        }
        val screenStatus = bean.allowMultiAccount
        // The field is nullable, so both null and false lead to 1. Only true stores encryId under
        // "vz_encryid" and emits 2.
        if (screenStatus == true) {
            PrefsHelper.putString("vz_encryid", bean.encryId)
            loginMethodFlow.emit(2)
        } else {
            loginMethodFlow.emit(1)
        }
    } catch (e: Exception) {
        ToastHelper.showShortBottomToast("登录失败e：$e")
        loginMethodFlow.emit(0)
    }
}
