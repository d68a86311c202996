/*
 * Holds one bookkeeping entry as a Java-serializable value, so it can travel in a Bundle or
 * Intent; each new instance gets a random UUID id and the current time unless the caller supplies
 * them.
 */
package com.zentania.zbshop.bookkeeping.bean

import java.io.Serializable
import java.util.UUID

data class RecordBean(
    val id: String = UUID.randomUUID().toString(),
    var type: Int = 0, // 0: 支出, 1: 收入, 2: 转账
    var amount: Double = 0.0,
    var categoryId: String = "",
    var categoryName: String = "",
    var categoryIcon: String = "",
    var categoryColor: String = "",
    var accountId: String = "", // 转出账户ID
    var accountName: String = "",
    var targetAccountId: String = "", // 转入账户ID（仅转账使用）
    var targetAccountName: String = "", // 转入账户名称（仅转账使用）
    var remark: String = "",
    var date: Long = System.currentTimeMillis()
) : Serializable {
    /**
     * These are the values the type field is meant to hold; the target account fields are used
     * only with TYPE_TRANSFER.
     */
    companion object {
        const val TYPE_EXPENSE = 0
        const val TYPE_INCOME = 1
        const val TYPE_TRANSFER = 2
    }
}
