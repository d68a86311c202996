/*
 * Pairs a nullable upgrade status code with an optional DetailBean, both null by default.
 */
package com.norvovia.bean

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
data class UpdateVersionEntity(
    val upgradeStatus: Int? = null,
    val detail: DetailBean? = null
)
