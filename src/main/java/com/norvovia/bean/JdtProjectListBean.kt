/*
 * Wraps an optional list of recordsBean items, which stays null when none is supplied.
 */
package com.norvovia.bean

data class JdtProjectListBean(
    val records:List<recordsBean>? = null
)
