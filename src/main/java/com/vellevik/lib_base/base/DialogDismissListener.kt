/*
 * Unregisters the held MsgDialog as the activity's lifecycle observer once the dialog is
 * dismissed.
 */
package com.vellevik.lib_base.base

import android.app.Activity
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity

class DialogDismissListener(
    private val activity: Activity,
    private val dialog: MsgDialog
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        (activity as? FragmentActivity)?.lifecycle?.removeObserver(this.dialog)
    }
}
