/*
 * Requests a verification code under a fixed app value, clears the loading state, and reports
 * success or failure through a toast and loadingFlow.
 */
package com.norvovia.viewmodel

import app.network.request.ApiClient
import app.util.ToastHelper as ToastUtils

suspend fun LoginViewModel.sendVerifyCode(phone: String) {
    val params = HashMap<String, String>()
    params["phone"] = phone
    params["app"] = "vzanlive"
    val objectResult = ApiClient.fetchParamsResult(params)
    hideLoading()
    if (objectResult.isok == true) {
        ToastUtils.showShortBottomToast("验证码发送成功")
        loadingFlow.emit(true)
    } else {
        // Unlike sendSMSCode, a null msg falls back to a fixed failure text, so a toast always
        // appears.
        ToastUtils.showShortBottomToast(objectResult.msg?:"验证码发送失败-msg null")
        loadingFlow.emit(false)
    }
}
