/*
 * One subscription entry; only the flag is reassignable, and both fields may be null.
 */
package com.vellevik.lib_base.bean

data class LiveSubscribeBean(
    var subscribeFlag: String? = null,
    val zbId: String? = null)
