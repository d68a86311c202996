/*
 * Nullable shop and mall switches, URLs and identity fields; @JvmOverloads adds Java constructors
 * for each leading prefix of parameters.
 */
package com.vellevik.lib_base.bean

data class ShopSwitchBean @JvmOverloads constructor(
    var mallOpen: Boolean? = null,
    var mallUrl: String? = null,
    val Id: String? = null,
    val shopOpen: Boolean? = null,
    val shopUrl: String? = null,
    val Name: String? = null,
    val LogoImg: String? = null)
