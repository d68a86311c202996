/*
 * On each emission, checks the stored first live-room id. If at least cacheDurationMs has passed
 * since its saved subscription time, it records the current time and shows the push dialog. For
 * example, with a 60000 ms window and a save made 90000 ms ago, the dialog shows.
 */
package com.norvovia.ui

import app.util.LiveRoomNotificationUtils
import app.util.PrefsStore
import kotlinx.coroutines.flow.FlowCollector

class TokenRefreshCollector(
    private val activity: HomeActivity
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        checkAndRefresh(value)
    }

    private suspend fun checkAndRefresh(@Suppress("UNUSED_PARAMETER") force: Boolean) {
        try {
            // Without a stored id nothing happens; any exception in this check is swallowed.
            val firstZbid = LiveRoomNotificationUtils.loadFirstZbid()
            firstZbid?.let {
                val shouldRefresh = System.currentTimeMillis() - PrefsStore.getSubscriptionTime(it) >= activity.viewModel.cacheDurationMs
                if (shouldRefresh) {
                    // The time is saved before the dialog shows, so emissions within the window do
                    // not show it again.
                    PrefsStore.saveSubscriptionTime(firstZbid, System.currentTimeMillis())
                    activity.viewModel.showPushDialog(activity)
                }
            }
        } catch (e: Exception) { /* ignore */ }
    }
}
