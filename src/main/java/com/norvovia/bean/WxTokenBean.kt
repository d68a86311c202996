package com.norvovia.bean

/**
 * 接口 token（get_wx_token）
 */
data class WxTokenBean(
    val token: String? = null
)
