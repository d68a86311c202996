/*
 * Carries a message between components, where the integer code selects its meaning, with an
 * optional typed payload and optional text. The companion object holds the codes that senders and
 * receivers compare against.
 */
package com.vellevik.lib_base.bean

/**
 * desc:   消息传递的bean对象
 */
data class MessageEvent<T>(val code: Int, val data: T? = null, val content: String? = "") {

    companion object {

        const val CODE_SLIDER_VALIDATION_SUCCESS = 2
        const val CODE_SLIDER_VALIDATION_ERROR = 3
        const val CODE_WX_ON_RESP = 0x000A0001
        const val CODE_WX_LOGIN = 0x000A0005
        const val CODE_ALIPAY_ON_RESP = 0x000A0002
        const val POST_MSG_TYPE_JPUSH_BUTTON = 0x0000A020
        const val POST_MSG_LoginByOther_Device = 0x000A0004  // 发送账号异地登录
        const val POST_MSG_Refresh_token = 0x000A0003  // 刷新token
        const val POST_MSG_REFRESH_WE = 0x000A0006  // 刷新我
        const val POST_MSG_REFRESH_HOME = 0x000A0007  // 刷新主页
        const val POST_MSG_REFRESH_HOME_CURRENT = 0x000A0008  // 刷新主页当前页
        const val POST_MSG_OPEN_H5 = 0x000A0009  // 跳转到H5
        /**
         * The values are hexadecimal, so 0x000A0010 comes right after 0x000A0009, and no two
         * constants here share a value.
         */
        const val POST_MSG_CHANGE_TAB = 0x000A0011  // 切换tab
        const val POST_MSG_NEW_INSPIRATION = 0x000A0010  // 新灵感
        const val POST_H5_TO_BIND_PROXY_SUCCESS = 0x000A0012  // h5绑定分销商成功

    }
}
