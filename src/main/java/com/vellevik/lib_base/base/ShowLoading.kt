/*
 * Loading state that carries a message; two states are equal when their messages match.
 */
package com.vellevik.lib_base.base

data class ShowLoading(
    val msg: String
) : LoadingState()
