/*
 * Carries one optional region string, null unless given.
 */
package com.norvovia.bean

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
data class ScanHomeQrCodeBean(
    val region: String? = null
)
