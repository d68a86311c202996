/*
 * Holds a single nullable result string, which defaults to null.
 */
package com.norvovia.bean

data class ExtMsgBean(val result: String? = null)
