/*
 * Row of drama data whose nullable strings default to empty; only the mutable episeode has no
 * default, so every caller must supply it.
 */
package vzan.live.chuan_shan_jia.bean

data class ShortPlayItemBean(
    val appId: String? = "",
    val createTime: String? = "",
    val dramaCover: String? = "",
    val dramaId: String? = "",
    val dramaTitle: String? = "",
    val dramaType: String? = "",
    val id: String? = "",
    val updateTime: String? = "",
    val userId: String? = "",
    var episeode: Int
)
