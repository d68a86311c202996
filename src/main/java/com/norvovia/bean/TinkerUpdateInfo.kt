/*
 * Holds the base and patch versions, patch URL, file size and update log, all nullable strings
 * that default to null.
 */
package com.norvovia.bean

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
data class TinkerUpdateInfo @JvmOverloads constructor(
    val baseVersion: String? = null,
    val fileSize: String? = null,
    val patchFileUrl: String? = null,
    val patchVersion: String? = null,
    val updateLog: String? = null
)
