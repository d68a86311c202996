/*
 * Shared zero-argument function object whose invoke does nothing at all.
 */
package com.vellevik.lib_base.base

object NoOpAction2 : () -> Unit {
    override fun invoke() {}
}
