// Stand-in for BRV's HoverLinearLayoutManager (com.drake.brv.layoutmanager, not served): a LinearLayoutManager
// (no model here marks an item as hovering, so items lay out as in a plain list).
package com.drake.brv.layoutmanager

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager

open class HoverLinearLayoutManager(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int
) : LinearLayoutManager(context, attrs, defStyleAttr, defStyleRes)
