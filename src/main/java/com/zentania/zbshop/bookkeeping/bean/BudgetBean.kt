/*
 * Serializable budget for one month: a total amount plus per-category amounts in a string-keyed
 * map, with a random UUID id by default.
 */
package com.zentania.zbshop.bookkeeping.bean

import java.io.Serializable
import java.util.UUID

data class BudgetBean(
    val id: String = UUID.randomUUID().toString(),
    
    var month: String = "",
    
    var amount: Double = 0.0,
    
    var categoryBudgets: MutableMap<String, Double> = mutableMapOf()
) : Serializable
