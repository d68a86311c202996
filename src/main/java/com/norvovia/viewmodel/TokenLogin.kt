/*
 * Performs a token login that fetches a cookie, stores it with any non-empty token and emits it on
 * cookieFlow. A missing payload produces a toast instead.
 */
package com.norvovia.viewmodel

import android.text.TextUtils
import app.network.request.ApiClient
import app.util.PrefsStore
import app.util.ToastHelper
import com.vellevik.lib_base.bean.CookieBean
import com.norvovia.utils.JiGuangLoginUtils

/**
 * 通过token登录
 */
suspend fun LoginViewModel.tokenLogin(token: String) {
    val entity = ApiClient.fetchCookieById(token)
    // Success depends only on getDataBean returning non-null; isok is not checked here.
    val bean = entity.getDataBean()
    if (bean != null) {
        PrefsStore.saveCookieBean(bean)
        if (!TextUtils.isEmpty(bean.authorization)) {
            PrefsStore.saveToken(bean.authorization)
        }
        hideLoading()
        cookieFlow.emit(bean)
    } else {
        ToastHelper.showShortBottomToast("error：${entity.msg}")
        // The failure path hides both the view-model loading and the JiGuangLoginUtils loading
        // view.
        hideLoading()
        JiGuangLoginUtils.hideLoadingView()
    }
}
