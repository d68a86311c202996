/*
 * On dismissal, this listener first removes the stored MsgDialog from a FragmentActivity host's
 * lifecycle observers, then runs the supplied callback.
 */
package com.vellevik.lib_base.base

import android.app.Activity
import android.content.DialogInterface

import androidx.fragment.app.FragmentActivity

/** 仅在宿主为 FragmentActivity 时才移除 MsgDialog 的生命周期观察者，之后调用 callback。 */
private class DismissObserverRemoverWithCallback(
    private val activity: Activity,
    private val dialog: MsgDialog,
    private val callback: () -> Unit
) : DialogInterface.OnDismissListener {
    /** 对话框消失时从宿主生命周期中移除 Observer，然后调用回调。 */
    override fun onDismiss(dialog: DialogInterface) {
        // The smart cast makes lifecycle reachable; a non-FragmentActivity host skips removal.
        if (activity is FragmentActivity) {
            activity.lifecycle.removeObserver(this.dialog)
        }
        // The callback runs on every dismissal, whether or not removal happened, and always after
        // it.
        callback()
    }
}
