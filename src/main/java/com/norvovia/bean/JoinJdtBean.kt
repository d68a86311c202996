/*
 * Holds an optional success flag and two code strings, all null by default.
 */
package com.norvovia.bean

data class JoinJdtBean(
    val bindCode:String? = null,
    val success:Boolean? = null,
    val userCode:String? = null
)
