/*
 * Scroll-position callback whose default body is empty, so implementers override it only when they
 * need it.
 */
package scroller

/**
 * 滚动位置变化监听（短剧聚合页的滚动容器回调）
 */
interface OnScrollerListener {
    fun onScrollChanged(DjxScrollX: Int, DjxScrollY: Int, oldX: Int, oldY: Int) {}
}
