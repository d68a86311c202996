/*
 * Fetches the user profile for an access token and openid, asking for Chinese text, and emits it
 * on loginResultFlow; an error code or an exception becomes a toast plus a messageFlow message.
 */
package com.norvovia.viewmodel

import app.network.request.ApiClient
import app.util.ToastHelper

suspend fun LoginViewModel.fetchUserInfo(accessToken: String, openId: String) {
    try {
        val response = ApiClient.fetchLoginInfo(
            mapOf(
                "access_token" to accessToken,
                "openid" to openId,
                "lang" to "zh_CN"
            )
        )

        // Every branch dismisses loading, closing the dialog that fetchAccessToken left open.
        if (response.errcode != null) {
            dismissLoading()
            ToastHelper.showShortBottomToast("获取用户信息失败：${response.errcode},${response.errmsg}")
            messageFlow.emit("获取用户信息失败：${response.errcode},${response.errmsg}")
        } else {
            dismissLoading()
            // The whole response is passed on unchanged, and only when errcode is null.
            loginResultFlow.emit(response)
        }
    } catch (e: Exception) {
        dismissLoading()
        ToastHelper.showShortBottomToast("获取用户信息失败：$e")
        messageFlow.emit("获取用户信息失败：$e")
    }
}
