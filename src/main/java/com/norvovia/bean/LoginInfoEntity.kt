package com.norvovia.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 微信用户信息（sns/userinfo），errcode 不为空表示失败
 */
@Parcelize
data class LoginInfoEntity(
    val openid: String? = null,
    val nickname: String? = null,
    val sex: Int? = null,
    val province: String? = null,
    val city: String? = null,
    val country: String? = null,
    val headimgurl: String? = null,
    val unionid: String? = null,
    val errcode: Int? = null,
    val errmsg: String? = null
) : Parcelable
