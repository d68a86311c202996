/*
 * Holds bottom navigation settings: an optional decoration switch and nullable shop and message
 * links.
 */
package com.vellevik.lib_base.bean

data class BottomNaviGaSettingBean(
        /**是否开启 装修*/
        var openDecoration: Boolean? = null,
        /**装修链接*/
        val shopLink: String? = null,
        /**消息*/
        val messageLink: String? = null
) {
}
