/*
 * Holds a link, title, description and thumbnail URL, each nullable and defaulting to null.
 */
package com.norvovia.bean



data class H5ShareUrl2WeChatBean @JvmOverloads constructor(
    val url: String? = null,
    val title: String? = null,
    val desc: String? = null,
    val thumbUrl: String? = null,
)
