/*
 * Groups seven optional string fields, each null by default, so an instance can be built from
 * partial data.
 */
package com.norvovia.bean

data class JdtShopLinkBean(
    val mine:String? = null,
    val projectDetail:String? = null,
    val search:String? = null,
    val workList:String? = null,
    val frontPage:String? = null,
    val businessSchool:String? = null,
    val customerService53Url:String? = null
)
