/*
 * Immutable value holding one category's name, color string, amount and whole-number percent.
 */
package model.stats

data class StatItem(
    val categoryName: String,
    val categoryColor: String,
    val amount: Double,
    val percent: Int
)
