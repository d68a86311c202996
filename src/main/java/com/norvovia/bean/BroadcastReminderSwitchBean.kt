package com.norvovia.bean

/**
 * 开播提醒总开关
 */
data class BroadcastReminderSwitchBean(
    val appBroadcastReminderSwitch: Boolean? = null
)
