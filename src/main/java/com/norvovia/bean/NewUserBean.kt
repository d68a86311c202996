/*
 * Wraps one nullable Boolean flag that is null when not supplied.
 */
package com.norvovia.bean

data class NewUserBean(
    val newUser: Boolean? = null
)
