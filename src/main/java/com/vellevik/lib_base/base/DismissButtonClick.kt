/*
 * Click listener whose only effect is dismissing the dialog it holds.
 */
package com.vellevik.lib_base.base

import android.view.View

class DismissButtonClick(private val dialog: MsgDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
