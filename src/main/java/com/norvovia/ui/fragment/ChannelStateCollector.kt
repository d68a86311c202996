package com.norvovia.ui.fragment

import com.norvovia.utils.JPushNotificationUtils
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for monitoring changes from the notification alert channel.
 *
 * @property fragment The parent fragment.
 */
class ChannelStateCollector(
    private val fragment: PushSetH5Fragment,
) : FlowCollector<Boolean> {
    /**
     * Prompts the user to enable the notification channel if not already enabled.
     */
    suspend fun promptChannelEnable(alertState: Boolean) {
        // Opens the system channel settings only for an enabled alert when the channel is off.
        // false values do nothing.
        if (alertState && !JPushNotificationUtils.isChannelEnabled()) {
            JPushNotificationUtils.openNewMsgSystemNotification(
                fragment.requireActivity(),
                JPushNotificationUtils.getJPushChannelId(),
            )
        }
    }

    /**
     * requireActivity throws if the fragment is detached when a value arrives.
     */
    override suspend fun emit(value: Boolean) {
        promptChannelEnable(value)
    }
}
