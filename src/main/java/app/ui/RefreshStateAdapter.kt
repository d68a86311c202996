/*
 * Lets one object take SmartRefreshLayout's refresh, load-more, header, footer and state events.
 * The class is open and its overrides stay open, so a subclass can replace any single callback.
 */
package app.ui

import android.annotation.SuppressLint
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnMultiListener
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.constant.RefreshState

/**
 * Every OnMultiListener callback is a no-op here, so subclasses override only the events they care about.
 */
open class RefreshStateAdapter : OnMultiListener {
    /**
     * Left empty, a pull-to-refresh reaches no code here; a subclass that handles refresh
     * overrides this.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) = Unit

    /**
     * The moving callbacks report pull progress as percent and offset against the header or footer
     * height.
     */
    override fun onFooterMoving(
        footer: RefreshFooter?,
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        footerHeight: Int,
        extendHeight: Int,
    ) = Unit

    override fun onFooterReleased(footer: RefreshFooter?, offset: Int, footerHeight: Int) = Unit

    override fun onFooterStartAnimator(footer: RefreshFooter?, offset: Int, footerHeight: Int) = Unit

    override fun onFooterFinish(footer: RefreshFooter?, success: Boolean) = Unit

    override fun onHeaderFinish(header: RefreshHeader?, success: Boolean) = Unit

    override fun onHeaderReleased(header: RefreshHeader?, offset: Int, headerHeight: Int) = Unit

    override fun onHeaderStartAnimator(header: RefreshHeader?, offset: Int, headerHeight: Int) = Unit

    override fun onHeaderMoving(
        header: RefreshHeader?,
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        headerHeight: Int,
        extendHeight: Int,
    ) = Unit

    /**
     * The lint suppression covers the restricted-API check for the RefreshState state parameters.
     */
    @SuppressLint("RestrictedApi")
    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState,
    ) = Unit

    /**
     * Load-more counterpart of onRefresh, also empty here.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) = Unit
}
