package com.norvovia.bean

/**
 * 是否使用新版登录
 */
data class IsNewLoginBean(
    val isNewLogin: Boolean? = null
)
