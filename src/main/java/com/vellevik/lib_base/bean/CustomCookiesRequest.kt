/*
 * Pairs a type string with a mutable list of custom cookie key-value entries.
 */
package com.vellevik.lib_base.bean

data class CustomCookiesRequest(val type: String, val customCookies: MutableList<CustomCookiesBean>)
