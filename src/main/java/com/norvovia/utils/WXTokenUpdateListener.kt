package com.norvovia.utils

/**
 * Callback of WXTokenHelper.autoUpdateToken2Java: the refreshed token, or null when none came
 * within the time limit.
 */
fun interface WXTokenUpdateListener<T> {
    fun onCallback(result: T?)
}
