/*
 * Serializable account record whose id defaults to a fresh random UUID string whenever none is
 * passed in.
 */
package com.zentania.zbshop.bookkeeping.bean

import java.io.Serializable
import java.util.UUID

data class AccountBean(
    val id: String = UUID.randomUUID().toString(),
    
    var name: String = "",
    
    var icon: String = "",
    
    var color: String = "",
    
    var balance: Double = 0.0,
    
    var type: Int = TYPE_NORMAL
) : Serializable {
    /**
     * Allowed values for type; new accounts start as TYPE_NORMAL.
     */
    companion object {
        const val TYPE_NORMAL = 0  // 普通账户
        const val TYPE_CREDIT = 1  // 信用卡账户
    }
}
