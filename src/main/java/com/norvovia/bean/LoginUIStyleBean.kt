/*
 * Plain enum of two constants, with no fields or methods.
 */
package com.norvovia.bean

/**
 * 登录页样式：微信登录或极光一键登录
 */
enum class LoginUIStyleBean {
    WeChatStyle,
    JIGUANGStyle
}
