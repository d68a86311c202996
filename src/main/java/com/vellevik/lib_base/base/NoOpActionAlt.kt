/*
 * Shared zero-argument callback that does nothing when invoked.
 */
package com.vellevik.lib_base.base

object NoOpActionAlt : () -> Unit {
    private fun doNothing() = Unit

    override fun invoke() {
        doNothing()
    }
}
