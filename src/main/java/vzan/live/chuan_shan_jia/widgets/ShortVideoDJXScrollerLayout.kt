package vzan.live.chuan_shan_jia.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView
import scroller.OnScrollerListener

/**
 * 热剧聚合页的滚动容器：把滚动位置交给一个监听者（回到顶部按钮用）。
 */
class ShortVideoDJXScrollerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : NestedScrollView(context, attrs) {

    private var djxScrollerListener: OnScrollerListener? = null

    /** null removes the listener. */
    fun setOnDJXScrollerListener(listener: OnScrollerListener?) {
        djxScrollerListener = listener
    }

    /** Ends a running fling where it is: a zero-distance smooth scroll replaces the fling. */
    fun stopScroll() {
        smoothScrollBy(0, 0)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        djxScrollerListener?.onScrollChanged(l, t, oldl, oldt)
    }
}
