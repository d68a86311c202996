/*
 * Drops clicks that arrive within intervalMillis of the last accepted one, keeping that time in
 * the instance or, when customized, in ClickTimeStore.
 */
package app.ui

import android.os.SystemClock
import android.view.View
import app.util.ClickTimeStore

class DebounceClickListener(
    private val intervalMillis: Long = 500,
    private var block: (View) -> Unit
) : View.OnClickListener {

    private var lastClickTime: Long = 0

    var lastClickTimeCompat: Long
        get() {
            return if (ClickTimeStore.isCustomized()) {
                ClickTimeStore.getCustomTime()
            } else {
                lastClickTime  // 使用默认变量
            }
        }
        set(value) {
            if (ClickTimeStore.isCustomized()) {
                ClickTimeStore.setCustomTime(value)
            } else {
                lastClickTime = value  // 使用默认变量
            }
        }

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        // With 500 ms, clicks at 1000, 1300 and 1600 run, drop and run, since only accepted clicks
        // move the timestamp.
        if (now - lastClickTimeCompat > intervalMillis) {
            lastClickTimeCompat = now
            block(v)
        }
    }
}
