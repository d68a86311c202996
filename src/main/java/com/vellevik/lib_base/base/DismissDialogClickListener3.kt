/*
 * Click listener that dismisses its MsgDialog whichever view was clicked.
 */
package com.vellevik.lib_base.base

import android.view.View

class DismissDialogClickListener3(private val dialog: MsgDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
