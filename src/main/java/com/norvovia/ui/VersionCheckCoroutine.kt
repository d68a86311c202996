/*
 * Suspends the calling coroutine for the delay, then starts the version check with the given scope
 * and a false flag.
 */
package com.norvovia.ui

import com.norvovia.utils.VersionUpdateUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * 延迟 500 毫秒后检查新版本的协程。
 */
internal suspend fun versionCheckCoroutine(scope: CoroutineScope) {
    delay(500)
    VersionUpdateUtils.checkHasNewVersion(scope, false)
}
