/*
 * Wraps HoverLinearLayoutManager so that any Throwable thrown while laying out children is caught
 * and logged as a warning instead of propagating. After a failure the layout pass stays wherever
 * the superclass stopped. The extra constructor mirrors the LinearLayoutManager form that takes an
 * orientation and a reverse flag.
 */
package com.vellevik.lib_base.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.layoutmanager.HoverLinearLayoutManager

class SecureHoverLinearLayoutManager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : HoverLinearLayoutManager(context, attrs, defStyleAttr, defStyleRes) {

    @Suppress("unused")
    constructor(context: Context, orientation: Int, reverseLayout: Boolean) : this(context) {
        this.orientation = orientation
        this.reverseLayout = reverseLayout
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: Throwable) {
            // localizedMessage can be null, and toString turns that into text so Log.w always gets
            // a non-null message.
            Log.w("SecureHoverLinearLayoutManager", e.localizedMessage.toString())
        }
    }
}
