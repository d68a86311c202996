/*
 * Holds an image URL; @JvmOverloads gives Java callers a no-argument constructor.
 */
package com.norvovia.bean



data class H5ShareImage2WeChatBean @JvmOverloads constructor(
    val imageUrl: String? = null,
)
