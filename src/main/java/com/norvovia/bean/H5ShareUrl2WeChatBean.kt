package com.norvovia.bean

import o6.k_2

/**
 * Each field defaults to null on its own, so any of them may be absent.
 */
data class H5ShareUrl2WeChatBean @k_2 constructor(
    val url: String? = null,
    val title: String? = null,
    val desc: String? = null,
    val thumbUrl: String? = null,
)
