package com.norvovia.bean

import o6.k_2

/**
 * imageUrl defaults to null, so a payload without it still builds.
 */
data class H5ShareImage2WeChatBean @k_2 constructor(
    val imageUrl: String? = null,
)
