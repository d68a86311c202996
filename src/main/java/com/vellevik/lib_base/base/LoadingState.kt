/*
 * Sealed loading state; its subclasses must stay in this package.
 */
package com.vellevik.lib_base.base

sealed class LoadingState
