/*
 * Implements OnShowListener with an empty onShow, so showing triggers nothing.
 */
package com.vellevik.lib_base.base

import android.content.DialogInterface

private class NoOpShowListener1 : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {}
}
