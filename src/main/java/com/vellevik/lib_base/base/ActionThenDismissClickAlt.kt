/*
 * Click listener that passes the dialog to the action before dismissing it, so the action runs
 * while the dialog is still open.
 */
package com.vellevik.lib_base.base

import android.view.View

class ActionThenDismissClickAlt(
    private val actionAlt: (dialog: MsgDialog) -> Unit,
    private val dialogAlt: MsgDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        actionAlt(dialogAlt)
        dialogAlt.dismiss()
    }
}
