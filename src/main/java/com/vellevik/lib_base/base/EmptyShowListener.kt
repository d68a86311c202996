/*
 * Show listener whose onShow is empty, so showing does nothing.
 */
package com.vellevik.lib_base.base

import android.content.DialogInterface

class EmptyShowListener : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {}
}
