/*
 * Parcelable pair of Double values, both 0.0 when omitted.
 */
package com.norvovia.bean

import kotlinx.parcelize.Parcelize
import android.os.Parcelable

/**
 * JvmOverloads gives Java callers constructors that take fewer arguments.
 */
@Parcelize
data class MiniLivePlayerCache @JvmOverloads constructor(
    val miniLivePlayerMinCache: Double = 0.0,
    val miniLivePlayerMaxCache: Double = 0.0
) : Parcelable
