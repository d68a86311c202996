/*
 * When the dialog is dismissed, it stops the held MsgDialog from observing the activity's
 * lifecycle.
 */
package com.vellevik.lib_base.base

import android.app.Activity
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity

class ConfirmDismissListener(
    private val activity: Activity,
    private val dialog: MsgDialog
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        (activity as? FragmentActivity)?.lifecycle?.removeObserver(this.dialog)
    }
}
