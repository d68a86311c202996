/*
 * Message settings record; only appid, the alert switch and the subscription list can be
 * reassigned.
 */
package com.vellevik.lib_base.bean

data class MsgSettingBean(
    val id: String? = null,
    var appid: String? = null,
    // 直播开播提醒开关
    var liveStreamAlertEnable: String? = null,
    var liveSubscribe: MutableList<LiveSubscribeBean>? = null,
)
