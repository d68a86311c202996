package com.vellevik.lib_base.bean

/**
 *app 基础设置
 */
data class AppBasicSettingBean(
        /**登录方式*/
        var loginMethod: Int? = -1,
        /**logo*/
        val logo: String? = null,
        /**开屏图*/
        val splashImage: String? = null,
        /**是否开启开屏页广告*/
        var adOpen: Int = -1,
        /**排除广告的直播间id*/
        val adExcludeZbId: String = "",
        /**开屏页广告时间间隔*/
        var adPlayInterval: Int = -1
)
