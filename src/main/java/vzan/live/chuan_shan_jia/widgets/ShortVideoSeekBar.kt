/*
 * Seek bar that lets one extra touch listener see each touch event before the normal drag
 * handling. The listener is kept in a field set through setCustomOnTouchListener, and passing null
 * removes it.
 */
package vzan.live.chuan_shan_jia.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * 短剧进度条：拖动时先把触摸事件交给一个额外的监听者，再自己处理拖动。
 */
class ShortVideoSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatSeekBar(context, attrs) {

    private var customOnTouchListener: View.OnTouchListener? = null

    fun setCustomOnTouchListener(listener: View.OnTouchListener?) {
        customOnTouchListener = listener
    }

    /** The extra listener only watches: a true from it consumes the event, as with setOnTouchListener. */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Example: a listener that returns true on ACTION_DOWN keeps the bar from handling that
        // event, so no drag starts. Returning false passes the event on unchanged.
        if (customOnTouchListener?.onTouch(this, event) == true) return true
        return super.onTouchEvent(event)
    }
}
