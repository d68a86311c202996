/*
 * Formats numbers with a DecimalFormat pattern, by default with two decimal places.
 */
package app.resource

import java.text.DecimalFormat

/**
 * 数字格式化成指定格式的字符串，默认保留2位小数
 */
public fun Number.formatNumber(pattern: String = "#0.00"): String {
    return DecimalFormat(pattern).format(this)
}

/**
 * 字符串格式化成指定格式的字符串，默认保留2位小数
 */
public fun String.formatNumber(pattern: String = "#0.00"): String {
    // Text that cannot be parsed counts as zero: "abc" gives "0.00".
    return DecimalFormat(pattern).format(this.toDoubleOrNull() ?: 0.0)
}
