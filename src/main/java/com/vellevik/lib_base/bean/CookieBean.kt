package com.vellevik.lib_base.bean

/**
 * 登录后服务端返回的账号与 Cookie 信息（PrefsStore.saveCookieBean 保存）
 */
data class CookieBean(
    val key: String? = null,
    val domain: String? = null,
    val id: String? = null,
    val encryId: String? = null,
    val nickname: String? = null,
    val headimgurl: String? = null,
    val openid: String? = null,
    var unionid: String? = null,
    val acc_uid: String? = null,
    val province: String? = null,
    val country: String? = null,
    val city: String? = null,
    val domainUrl: String? = null,
    val serverUrl: String? = null,
    val phone: String? = null,
    val hasAccount: Boolean? = null,
    val roles: String? = null,
    val authorization: String? = null,
    /** true when the phone has several accounts to choose from */
    val allowMultiAccount: Boolean? = null,
    /** true when the account still has to bind a phone or fill in its profile */
    val needChangeUserInfo: Boolean? = null
)
