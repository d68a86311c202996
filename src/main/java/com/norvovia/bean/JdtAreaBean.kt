package com.norvovia.bean

/**
 * 经营导航-地区选项
 */
data class JdtAreaBean(
    val value: Int? = null,
    val label: String? = null
)
