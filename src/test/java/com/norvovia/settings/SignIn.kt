package com.norvovia.settings

import app.network.request.LiveApi
import app.util.PrefsStore
import com.vellevik.lib_base.network.NetWorkHttpManager
import kotlinx.coroutines.runBlocking
import server.Server

/** Signs [phone] in on the stand-in server by SMS code and keeps the session, as the login screen does. */
fun signIn(server: Server, phone: String = "13800000009") = runBlocking {
    val api = NetWorkHttpManager.create(LiveApi::class.java)
    api.sendLoginVerifyCode(mapOf("phone" to phone, "appid" to "com.norvovia"))
    PrefsStore.saveCookieBean(api.loginByPhoneV2(mapOf("phone" to phone, "code" to server.smsCodeFor(phone))).getDataBean()!!)
}
