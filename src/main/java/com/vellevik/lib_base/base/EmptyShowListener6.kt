/*
 * Show listener that takes no action when a dialog appears.
 */
package com.vellevik.lib_base.base

import android.content.DialogInterface

class EmptyShowListener6: DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface) = Unit
}// Intentionally empty.
