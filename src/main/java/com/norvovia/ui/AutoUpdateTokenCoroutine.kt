/*
 * Suspending wrapper that runs WXTokenHelper's automatic token update in the caller's coroutine.
 */
package com.norvovia.ui

import com.norvovia.utils.WXTokenHelper

/**
 * 自动更新 token 的协程。
 */
internal suspend fun autoUpdateTokenCoroutine() {
    WXTokenHelper.autoUpdateToken()
}
