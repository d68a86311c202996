/*
 * Loading state object that signals the loading indicator should close.
 */
package com.vellevik.lib_base.base

object HideLoading : LoadingState()
