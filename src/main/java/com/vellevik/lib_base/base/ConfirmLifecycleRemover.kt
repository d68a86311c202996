/*
 * On dismiss, it unregisters the held MsgDialog from the activity lifecycle, if the activity is a
 * FragmentActivity.
 */
package com.vellevik.lib_base.base

import android.app.Activity
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity

class ConfirmLifecycleRemover(
    private val activity: Activity,
    private val dialog: MsgDialog
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        (activity as? FragmentActivity)?.lifecycle?.removeObserver(this.dialog)
    }
}
