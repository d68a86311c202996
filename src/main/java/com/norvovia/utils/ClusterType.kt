/*
 * Maps the string codes "1" to "3" to styles; fromValue returns null for a null or unknown code.
 */
package com.norvovia.utils

enum class ClusterType(val value: String) {
    STYLE_1("1"),
    STYLE_2("2"),
    STYLE_3("3");

    companion object {
        fun fromValue(value: String?): ClusterType? {
            return entries.find { it.value == value }
        }
    }
}
