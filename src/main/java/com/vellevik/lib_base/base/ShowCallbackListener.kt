/*
 * Adapts a no-argument lambda to OnShowListener so it runs when the dialog shows.
 */
package com.vellevik.lib_base.base

import android.content.DialogInterface

/** 在 Dialog 显示时执行回调的 OnShowListener 实现。 */
private class ShowCallbackListener(
    private val callback: () -> Unit
) : DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface) {
        // The DialogInterface argument is ignored; the callback runs once per onShow call.
        callback()
    }
}
