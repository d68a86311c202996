// Stand-in for BRV's PageRefreshLayout (com.drake.brv, not served): a SmartRefreshLayout that
// runs a block of its own when the user pulls to refresh.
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
}
