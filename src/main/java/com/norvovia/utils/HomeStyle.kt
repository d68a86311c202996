/*
 * Maps the style strings "0" to "5" onto enum entries.
 */
package com.norvovia.utils

enum class HomeStyle(val value: String) {
    STYLE_0("0"),
    STYLE_1("1"),
    STYLE_2("2"),
    STYLE_3("3"),
    STYLE_4("4"),
    STYLE_5("5");

    companion object {
        /**
         * Returns null for null or unmatched input.
         */
        fun fromValue(styleValue: String?): HomeStyle? = entries.find { it.value == styleValue }
    }
}
