/*
 * On dismissal, this listener removes the stored MsgDialog from the host's lifecycle observers,
 * but only when the host is a FragmentActivity.
 */
package com.vellevik.lib_base.base

import android.app.Activity
import android.content.DialogInterface

import androidx.fragment.app.FragmentActivity

/** 仅在宿主为 FragmentActivity 时才移除 MsgDialog 的生命周期观察者。 */
private class DismissObserverRemover2(
    private val activity: Activity,
    private val dialog: MsgDialog
) : DialogInterface.OnDismissListener {
    /** 对话框消失时从宿主生命周期中移除 Observer。 */
    override fun onDismiss(dialog: DialogInterface) {
        // The smart cast gives access to lifecycle; any other Activity is skipped and nothing is
        // removed.
        if (activity is FragmentActivity) {
            // this.dialog refers to the MsgDialog field, not the DialogInterface parameter.
            activity.lifecycle.removeObserver(this.dialog)
        }
    }
}
