package com.norvovia.bean

/**
 * 经营导航-类目选项
 */
data class JdtCategoryBean(
    val id: Int? = null,
    val name: String? = null
)
