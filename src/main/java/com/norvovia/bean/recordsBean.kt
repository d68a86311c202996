package com.norvovia.bean

/**
 * 经营导航-项目列表条目
 */
data class recordsBean(
    val detailRedirectUrl: String? = null,
    val coverImgList: List<String>? = null,
    val name: String? = null,
    val desc: String? = null,
    val categoryName: String? = null,
    val tagList: List<String>? = null
)
