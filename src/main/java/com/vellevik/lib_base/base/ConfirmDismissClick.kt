/*
 * Dismisses the held MsgDialog when the attached view is clicked.
 */
package com.vellevik.lib_base.base

import android.view.View

class ConfirmDismissClick(
    private val dialog: MsgDialog
) : View.OnClickListener {
    override fun onClick(v: View) = dialog.dismiss()
}
