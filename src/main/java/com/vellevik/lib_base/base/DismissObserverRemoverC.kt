/*
 * When the dialog is dismissed, detaches it from the activity's lifecycle observers, doing nothing
 * unless the activity is a FragmentActivity.
 */
package com.vellevik.lib_base.base

import android.app.Activity
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity

class DismissObserverRemoverC(
    private val activityC: Activity,
    private val dialogC: MsgDialog
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        if (activityC is FragmentActivity) {
            activityC.lifecycle.removeObserver(dialogC)
        }
    }
}
