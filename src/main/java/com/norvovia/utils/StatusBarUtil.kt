package com.norvovia.utils

import android.app.Activity
import android.content.Context
import android.graphics.Rect

/** Status-bar height and px → dp for the pages that lay out under the system bars. */
object StatusBarUtil {
    /** Status-bar height in px: the visible frame's top, else the system dimen. */
    fun getStatusBarHeight(activity: Activity): Int {
        val frame = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(frame)
        if (frame.top > 0) return frame.top
        val res = activity.resources
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    fun pxToDp(context: Context, px: Int): Int =
        (px / context.resources.displayMetrics.density + 0.5f).toInt()
}
