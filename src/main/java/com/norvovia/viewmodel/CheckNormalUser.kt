/*
 * Sends the login info as JSON under "userinfo" to the new-user check, then either emits it on
 * loginInfoFlow for the new-user path or logs in with it directly; a failed response or missing
 * data shows a toast instead.
 */
package com.norvovia.viewmodel

import app.network.request.ApiClient
import app.util.GsonUtils
import app.util.PrefsStore
import app.util.ToastHelper
import com.norvovia.bean.LoginInfoEntity
import com.norvovia.bean.NewUserBean
import com.norvovia.utils.InitResourcesUtils

suspend fun LoginViewModel.checkNormalUser(info: LoginInfoEntity) {
    val requestMap = HashMap<String, String>().apply {
        put("userinfo", GsonUtils.toJson2(info))
    }
    val result = ApiClient.fetchNewUser(requestMap)
    // Loading is dismissed as soon as the request returns, before any branch is taken.
    dismissLoading()
    // A null isok counts as failure, the same as false.
    if (result.isok == true) {
        val newUserBean: NewUserBean? = result.dataObj
        if (newUserBean != null) {
            // Audit builds on these store channels never take the new-user flow
            val isOnline = if (PrefsStore.isAuditVersion && "vivo、oppo、xiaomi、yingyongbao、huawei、honor".contains(InitResourcesUtils.getUMChannelName())) false else true

            if (newUserBean.newUser == true && isOnline) {
                loginInfoFlow.emit(info)
            } else {
                // Reached for existing users, or when isOnline is false; isOnline is also passed
                // as forcePhoneCheckStatus, so it is false for the listed audit channels.
                loginWithEntity(info, forcePhoneCheckStatus = isOnline)
            }
        } else {
            ToastHelper.showShortBottomToast("checkNormalUser登录失败" + result.msg)
        }
    } else {
        ToastHelper.showShortBottomToast("checkNormalUser" + result.msg)
    }
}
