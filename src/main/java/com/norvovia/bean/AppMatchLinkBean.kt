package com.norvovia.bean

/**
 * 链接匹配结果：linkType 决定打开方式，ruleType "1" 表示需要登录后处理
 */
data class AppMatchLinkBean(
    val linkType: String? = null,
    val ruleType: String? = null,
    val link: String? = null,
    val zbId: String? = null,
    val paramGroup: String? = null,
    val paramValue: String? = null,
    val linkAttr: HistoryTopicBean? = null
)
