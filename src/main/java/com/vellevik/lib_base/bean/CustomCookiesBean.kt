/*
 * A single custom cookie, held as two read-only strings: key and value.
 */
package com.vellevik.lib_base.bean

data class CustomCookiesBean(val key: String, val value: String)
