/*
 * Show listener with an empty callback; showing the dialog triggers nothing.
 */
package com.vellevik.lib_base.base

import android.content.DialogInterface

class CreateDialogOnShow : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {}
}
