/*
 * Serializable category record whose id defaults to a random UUID string; parentId stays empty
 * unless set.
 */
package com.zentania.zbshop.bookkeeping.bean

import java.io.Serializable
import java.util.UUID

/**
 * The type field is a plain Int defaulting to 0, with no constants defined here.
 */
data class CategoryBean(
    val id: String = UUID.randomUUID().toString(),
    
    var name: String = "",
    
    var type: Int = 0,  // 分类类型
    
    var icon: String = "",  // 分类图标
    
    var color: String = "",  // 分类颜色
    
    var parentId: String = "",  // 父分类ID
    
    var isDefault: Boolean = false  // 是否默认分类
) : Serializable
