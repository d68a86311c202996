package com.norvovia.bean

/**
 * 经营导航的经理信息：status 为审核状态，jumpUrl 为跳转页面
 */
data class BusinessManagerInfoBean(
    val status: String? = null,
    val jumpUrl: String? = null,
    val auditRemark: String? = null
)
