/*
 * Loading state object for when no loading activity is present.
 */
package com.vellevik.lib_base.base

object Idle : LoadingState()
