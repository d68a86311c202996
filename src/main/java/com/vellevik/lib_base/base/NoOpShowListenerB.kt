/*
 * Show listener that ignores the shown dialog and does nothing.
 */
package com.vellevik.lib_base.base

import android.content.DialogInterface

class NoOpShowListenerB : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) = Unit
}
