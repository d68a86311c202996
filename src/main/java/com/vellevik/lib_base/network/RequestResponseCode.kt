package com.vellevik.lib_base.network

/**
 * Messages that the request wrappers put into a failed BaseResponse, one per kind of failure
 * (codes 1001-1007 beside them in each wrapper).
 */
object RequestResponseCode {
    const val ERROR_PARSE_MSG = "数据解析错误"
    const val ERROR_CONNECT_MSG = "网络连接失败，请检查网络"
    const val ERROR_SSL_MSG = "证书验证失败"
    const val ERROR_SOCKET_MSG = "网络连接异常，请稍后重试"
    const val ERROR_SOCKET_TIMEOUT_MSG = "网络连接超时，请稍后重试"
    const val ERROR_UNKNOWN_HOST_MSG = "无法连接到服务器，请检查网络"
    const val ERROR_IO_MSG = "网络读写错误"
}
