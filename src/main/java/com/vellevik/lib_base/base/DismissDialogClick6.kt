/*
 * Click listener that dismisses the MsgDialog passed in at construction.
 */
package com.vellevik.lib_base.base

import android.view.View

/**
 * 点击后关闭弹窗的点击监听实现类。
 */
private class DismissDialogClick6(
    private val dialog: MsgDialog
) : View.OnClickListener {
    /** 点击时关闭该弹窗。 */
    override fun onClick(v: View?) {
        // The clicked view is ignored; dismissal always targets the stored dialog.
        dialog.dismiss()
    }
}
