/*
 * Show listener that takes no action when the dialog shows.
 */
package com.vellevik.lib_base.base

import android.content.DialogInterface

class ShowDialogOnShow : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {}
}
