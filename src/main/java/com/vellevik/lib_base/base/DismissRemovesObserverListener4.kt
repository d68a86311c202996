/*
 * When the dialog is dismissed, removes the MsgDialog from the activity's lifecycle observers.
 */
package com.vellevik.lib_base.base

import android.app.Activity
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity

class DismissRemovesObserverListener4(private val activity: Activity, private val dialog: MsgDialog) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        // Only a FragmentActivity's lifecycle is touched; other activities are left as they are.
        if(activity is FragmentActivity) activity.lifecycle.removeObserver(dialog)
    }
}
