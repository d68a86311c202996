/*
 * Fetches basic app settings, runs a version check on audit builds, then always opens
 * GuidanceActivity and returns whether the settings fetch succeeded.
 */
package com.norvovia.utils

import android.content.Context
import android.content.Intent
import app.util.PrefsStore
import com.norvovia.ui.login.GuidanceActivity

suspend fun startGuidanceActivity(context: Context): Boolean {
    val isConfigReady: Boolean = LoginUtils.getAppBasicSettingApi()
    if (PrefsStore.isAuditVersion) {
        // runCatching swallows version-check failures so guidance still opens.
        kotlin.runCatching {
            VersionUpdateUtils.checkHasNewVersion()
        }
    }
    val startIntent = Intent(context, GuidanceActivity::class.java)
    context.startActivity(startIntent)
    return isConfigReady
}
