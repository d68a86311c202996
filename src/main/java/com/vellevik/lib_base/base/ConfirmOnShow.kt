/*
 * Show listener whose callback does nothing when the dialog appears.
 */
package com.vellevik.lib_base.base

import android.content.DialogInterface

class ConfirmOnShow : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {}
}
