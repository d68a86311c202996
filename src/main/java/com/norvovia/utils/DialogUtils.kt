/*
 * Shows a DialogFragment but logs the failure instead of crashing when the FragmentManager throws
 * IllegalStateException.
 */
package com.norvovia.utils

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.util.LogUtils

fun DialogFragment.showSafe(fragmentManager: FragmentManager, tag: String) {
    try {
        this.show(fragmentManager, tag)
    } catch (e: IllegalStateException){
        LogUtils.i("DialogFragment", "显示Dialog失败: ${e.message}")
    }
}
