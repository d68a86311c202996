/*
 * Parcelable record of limit and validity flags plus optional date and time strings.
 */
package com.norvovia.bean

import kotlinx.parcelize.Parcelize
import android.os.Parcelable

/**
 * With no arguments: isLimit false, isValidity true, both strings null.
 */
@Parcelize
data class PlayBackValidity @JvmOverloads constructor(
    val isLimit: Boolean = false,
    val limitDate: String? = null,
    val limitTime: String? = null,
    val isValidity: Boolean = true
) : Parcelable
