/*
 * Base log payload of three optional messages that subclasses may override.
 */
package com.norvovia.uploadtool

open class VZanSDKLogInfoBean(
    open val msg: String? = null,
    open val msg1: String? = null,
    open val msg2: String? = null
)
