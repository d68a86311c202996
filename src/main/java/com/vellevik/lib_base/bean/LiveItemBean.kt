/*
 * Holds one flat record of numbers, flags and strings as a Kotlin data class, so equality,
 * hashing, copy and toString work on every property's value. Every property is nullable with a
 * default, so any subset of arguments can be passed.
 */
package com.vellevik.lib_base.bean

/**
 * Only Id, LogoImg and Name are var and can change after construction; a later change alters
 * equals and hashCode results.
 */
data class LiveItemBean(
    val Cash: Int? = 0,
    val ChainStoreState: Int? = 0,
    val CreateLive: Boolean? = false,
    val CustomerType: Int? = 0,
    val DeadTime: String? = "",
    val Descript: String? = "",
    val HistoryCash: Int? = 0,
    var Id: String? = "",
    val IsAuth: Int? = 0,
    val IsReward: Boolean? = false,
    var LogoImg: String? = "",
    val MyQRCode: String? = "",
    val MyQRName: String? = "",
    var Name: String? = "",
    val RegionType: Int? = 0,
    val RoleId: String? = "",
    val States: Int? = 0,
    val SuperiorZbid: String? = "",
    val TplName: String? = "",
    val VersionName: String? = "",
    val ViewCount: Long? = 0,
    val addtime: String? = "",
    val applyId: String? = "",
    val bgImg: String? = "",
    val followUsers: Long? = 0,
    val isAreaAdmin: Boolean? = false,
    val isFollow: Boolean? = false,
    val mininsnsId: String? = "",
    val state: Boolean? = false,
    val userId: String? = "",
    val zbQRCode: String? = ""
)
