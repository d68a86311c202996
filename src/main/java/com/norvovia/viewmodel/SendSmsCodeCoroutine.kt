/*
 * Requests an SMS code for the phone, sending the app's package name too, then toasts the result
 * and emits success or failure on refreshFlow.
 */
package com.norvovia.viewmodel

import app.core.AppBootstrap
import app.network.request.ApiClient
import app.util.ToastHelper as ToastUtils

suspend fun LoginViewModel.sendSMSCode(phone: String) {
    val params = HashMap<String, String>()
    params["phone"] = phone
    params["appid"] = AppBootstrap.appContext.packageName
    val objectResult = ApiClient.fetchStringResult(params)
    hideLoading()
    if (objectResult.isok == true) {
        ToastUtils.showShortBottomToast("验证码发送成功")
        refreshFlow.emit(true)
    } else {
        // Also reached when isok is null; a null msg shows no toast, but false is still emitted.
        objectResult.msg?.run { ToastUtils.showShortBottomToast(this) }
        refreshFlow.emit(false)
    }
}
