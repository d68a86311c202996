/*
 * Click listener that dismisses the held MsgDialog on any click.
 */
package com.vellevik.lib_base.base

import android.view.View

class DismissOnClick(
    private val dialog: MsgDialog
) : View.OnClickListener {
    override fun onClick(v: View) = dialog.dismiss()
}
