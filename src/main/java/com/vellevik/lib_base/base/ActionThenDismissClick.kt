/*
 * Click listener that runs the supplied action with the dialog first and only then dismisses it,
 * so the action sees it still open.
 */
package com.vellevik.lib_base.base

import android.view.View

class ActionThenDismissClick(
    private val action: (dialog: MsgDialog) -> Unit,
    private val dialog: MsgDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        action(dialog)
        dialog.dismiss()
    }
}
