/*
 * Turns each Boolean collected from the protect-setting flow into a window change on the activity:
 * true adds `FLAG_SECURE`, false clears it.
 */
package com.norvovia.ui.web

import android.view.WindowManager
import kotlinx.coroutines.flow.FlowCollector

internal class WindowFlagCollector(
    private val activity: H5TopicLiveActivity
) : FlowCollector<Boolean> {


    override suspend fun emit(value: Boolean) {
        setSecureFlag(value)
    }

    private suspend fun setSecureFlag(
        enable: Boolean
    ) {
        // 设置/取消防截屏标记
        if (enable) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }
}
