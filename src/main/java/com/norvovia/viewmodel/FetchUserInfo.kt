package com.norvovia.viewmodel

import api.ApiClient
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

        if (response.errcode != null) {
            dismissLoading()
            ToastHelper.showShortBottomToast("获取用户信息失败：${response.errcode},${response.errmsg}")
            getMessageFlow().emit("获取用户信息失败：${response.errcode},${response.errmsg}")
        } else {
            dismissLoading()
            getLoginResultFlow().emit(response)
        }
    } catch (e: Exception) {
        dismissLoading()
        ToastHelper.showShortBottomToast("获取用户信息失败：$e")
        getMessageFlow().emit("获取用户信息失败：$e")
    }
}
