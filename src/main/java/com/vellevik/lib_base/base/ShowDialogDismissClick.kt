/*
 * Dismisses the held MsgDialog whenever the attached view is clicked.
 */
package com.vellevik.lib_base.base

import android.view.View

class ShowDialogDismissClick(
    private val dialog: MsgDialog
) : View.OnClickListener {
    override fun onClick(v: View) = dialog.dismiss()
}
