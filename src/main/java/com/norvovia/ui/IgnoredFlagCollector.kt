/*
 * Consumes Boolean emissions without acting on them, because handleResult has an empty body.
 */
package com.norvovia.ui

import kotlinx.coroutines.flow.FlowCollector

class IgnoredFlagCollector(
    private val activity: HomeActivity
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        handleResult(value)
    }

    private suspend fun handleResult(@Suppress("UNUSED_PARAMETER") ignored: Boolean) {
    }
}
