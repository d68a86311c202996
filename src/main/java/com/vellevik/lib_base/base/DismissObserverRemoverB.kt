/*
 * When the dialog is dismissed, detaches it from the activity's lifecycle observers, doing nothing
 * unless the activity is a FragmentActivity.
 */
package com.vellevik.lib_base.base

import android.app.Activity
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity

class DismissObserverRemoverB(
    private val activityB: Activity,
    private val dialogB: MsgDialog
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        if (activityB is FragmentActivity) {
            activityB.lifecycle.removeObserver(dialogB)
        }
    }
}
