/*
 * Exchanges an authorization code for an access token and openid, then hands both to
 * fetchUserInfo, which dismisses loading from there on. Each failure path (error code in the
 * response, timeout, socket error, any other exception) dismisses loading, shows a toast and emits
 * a message on messageFlow.
 */
package com.norvovia.viewmodel

import app.network.request.ApiClient
import app.util.LogUtils
import app.util.ToastHelper
import com.norvovia.utils.DnsChecker
import java.io.InterruptedIOException
import java.net.SocketException
import kotlin.coroutines.cancellation.CancellationException

suspend fun LoginViewModel.fetchAccessToken(code: String) {
    val params = mapOf(
        "appid" to "YOUR_WX_APP_ID",
        "secret" to "YOUR_WX_APP_SECRET",
        "code" to code,
        "grant_type" to "authorization_code"
    )

    try {
        val accessTokenBean = ApiClient.fetchWxAccessToken(params)
        // A non-null errcode marks failure whatever else the response holds; on success a missing
        // token or openid is passed on as an empty string.
        if (accessTokenBean.errcode != null) {
            dismissLoading()
            ToastHelper.showShortBottomToast("获取AccessToken失败：${accessTokenBean.errcode},${accessTokenBean.errmsg}")
            messageFlow.emit("获取AccessToken失败：${accessTokenBean.errcode},${accessTokenBean.errmsg}")
        } else {
            fetchUserInfo(
                accessTokenBean.access_token.orEmpty(),
                accessTokenBean.openid.orEmpty()
            )
        }
    } catch (e: InterruptedIOException) {
        // InterruptedIOException includes socket timeouts, so this branch is reported as a
        // timeout.
        dismissLoading()

        // Resolve the host to help tell a DNS problem from a slow network
        val result = DnsChecker.resolveDomain("api.weixin.qq.com")
        // On success the resolved addresses are added to the toast and logged.
        result.onSuccess {
            ToastHelper.showBottomToast("请求超时，请稍后重试" + e.toString() + " " + it)
            LogUtils.i("DNS", "=========Resolved IPs: $it")
        }
        result.onFailure {
            ToastHelper.showBottomToast("请求超时，请稍后重试DNS失败" + e.toString())
        }
        if (!result.isSuccess && !result.isFailure){
            ToastHelper.showBottomToast("请求超时，请稍后重试" + e.toString())
        }

        // The same message is emitted whatever the DNS lookup returned.
        messageFlow.emit("请求超时，请检查网络连接后重试")
    } catch (e: SocketException) {
        dismissLoading()
        ToastHelper.showBottomToast("网络连接异常，请检查网络设置" + e.toString())
        messageFlow.emit("网络连接异常，请检查网络设置" + e)
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation propagates; this catch must stay above the Exception
        // catch, or cancellation would be reported as a token failure.
        throw e
    } catch (e: Exception) {
        dismissLoading()
        LogUtils.printLog("====获取AccessToken失败e：" + e.toString())
        ToastHelper.showBottomToast("获取AccessToken失败e：" + e.toString())
        messageFlow.emit("获取AccessToken失败e：" + e)
    }
}
