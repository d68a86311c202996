/*
 * Extensions for View visibility, the soft keyboard and click handling. The visibility helpers
 * accept a null receiver and then do nothing or report false. Each click helper keeps its state
 * inside the listener it installs, so setting another listener discards that state. The keyboard
 * calls use the input method service from AppBootstrap.appContext.
 */
package app.resource

import android.content.Context
import android.os.SystemClock
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.core.AppBootstrap

public fun View?.setGone() {
    this?.visibility = View.GONE
}

/**
 * 隐藏View
 */
public fun View?.hide() {
    this?.visibility = View.GONE
}

public fun View?.setInvisible() {
    this?.visibility = View.INVISIBLE
}

public val View?.isInvisible: Boolean get() = this?.visibility?.let { it == View.INVISIBLE } == true

public val View?.isGone: Boolean get() = this?.visibility?.let { it == View.GONE } == true

public val View?.isVisible: Boolean get() = this?.visibility?.let { it == View.VISIBLE } == true

/**
 * 设置View的点击事件，但是可以通过[interval]设置两次有效点击之间的时间间隔
 */
public fun View.setDebouncedClickListener(interval: Long = 500, onClick: (View) -> Unit) {
    setOnClickListener(object : View.OnClickListener {
        private var lastClickTime: Long = 0
        override fun onClick(v: View) {
            val currentClickTime = System.currentTimeMillis()
            // Clicks within interval of the last accepted one are dropped: with 500, after a click
            // accepted at 1000 ms, one at 1400 is ignored and one at 1600 runs.
            if (currentClickTime - lastClickTime > interval) {
                lastClickTime = currentClickTime
                onClick(v)
            }
        }
    })
}

/**
 * 隐藏键盘
 */
public fun View.hideKeyboard() {
    val imm = AppBootstrap.appContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * 显示键盘
 */
public fun EditText.showKeyboard() {
    requestFocus()
    val imm = AppBootstrap.appContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, InputMethodManager.SHOW_FORCED)
}

public fun View?.setVisibleIf(visible: Boolean) {
    if (visible) setVisible() else setGone()
}

/**
 * 连续点击监听事件
 */
public fun View.setOnMultiClickListener(clickCount: Int = 5, intervalMillis: Long = 2000, onTrigger: () -> Unit) {
    // Keeps the times of the last clickCount clicks, oldest first.
    val longArray = LongArray(clickCount)
    setOnClickListener { doMultiCheckClick(longArray, intervalMillis, onTrigger, it) }
}

private fun doMultiCheckClick(longArray: LongArray, intervalMillis: Long, onTrigger: () -> Unit, v: View) {
    // Drops the oldest time so that the newest can go last.
    System.arraycopy(longArray, 1, longArray, 0, longArray.size - 1)
    longArray[longArray.size - 1] = SystemClock.uptimeMillis()
    // Fires when the oldest of the last clickCount clicks is within intervalMillis: five taps 400
    // ms apart span 1600 ms, which is under 2000.
    if (longArray[longArray.size - 1] <= longArray[0] + intervalMillis) {
        onTrigger()
        // The times are cleared so the next trigger needs a fresh series of clicks.
        longArray.fill(element = 0)
    }
}

/**
 * 显示 View
 */
public fun View?.setVisible() {
    this?.visibility = View.VISIBLE
}
