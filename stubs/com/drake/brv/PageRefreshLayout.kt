// Stand-in for BRV's PageRefreshLayout (com.drake.brv, not served): a SmartRefreshLayout that
// runs a block of its own when the user pulls to refresh or pulls up for more.
package com.drake.brv

import android.content.Context
import android.util.AttributeSet
import com.scwang.smart.refresh.layout.SmartRefreshLayout

open class PageRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SmartRefreshLayout(context, attrs) {

    /** Runs [block] on each pull-to-refresh. */
    fun onRefresh(block: PageRefreshLayout.() -> Unit): PageRefreshLayout {
        setOnRefreshListener { block() }
        return this
    }

    /** Runs [block] each time the user pulls up for the next page. */
    fun onLoadMore(block: PageRefreshLayout.() -> Unit): PageRefreshLayout {
        setOnLoadMoreListener { block() }
        return this
    }
}
