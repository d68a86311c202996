/*
 * Clears all cached data through CacheClearUtils, using the given HomeActivity as context.
 */
package com.norvovia.ui

import app.util.CacheClearUtils

/**
 * 清理缓存的协程。
 */
internal fun activityCleanupCoroutine(activity: HomeActivity) {
    CacheClearUtils.clearAllCache(activity)
}
