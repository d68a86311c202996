package com.norvovia.bean

/**
 * 微信 oauth2/access_token 的返回，errcode 不为空表示失败
 */
data class WxAccessTokenBean(
    val access_token: String? = null,
    val expires_in: Int? = null,
    val refresh_token: String? = null,
    val openid: String? = null,
    val scope: String? = null,
    val unionid: String? = null,
    val errcode: Int? = null,
    val errmsg: String? = null
)
