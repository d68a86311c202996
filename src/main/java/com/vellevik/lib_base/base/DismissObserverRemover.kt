/*
 * On dismissal, removes the dialog from the activity's lifecycle observers; other activity types
 * are ignored.
 */
package com.vellevik.lib_base.base

import android.app.Activity
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity

class DismissObserverRemover(
    private val activity: Activity,
    private val dialog: MsgDialog
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        if (activity is FragmentActivity) {
            // this.dialog is the stored MsgDialog, not the DialogInterface parameter of onDismiss.
            activity.lifecycle.removeObserver(this.dialog)
        }
    }
}
