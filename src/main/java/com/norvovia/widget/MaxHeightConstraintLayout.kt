/*
 * A ConstraintLayout whose height is capped at 40% of the screen height. The cap is computed once
 * at construction.
 */
package com.norvovia.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class MaxHeightConstraintLayout : ConstraintLayout {

    /**
     * Values of zero or below disable the cap in onMeasure.
     */
    private var maxHeight = -1


    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {

        // Limit the height to 40% of the screen height
        maxHeight = (context.resources.displayMetrics.heightPixels * 0.4).toInt()
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int,
    ) {

        super.onMeasure(
            widthMeasureSpec,
            if (maxHeight > 0 && (MeasureSpec.getSize(heightMeasureSpec) > maxHeight || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED)) {
                MeasureSpec.makeMeasureSpec(
                    maxHeight,
                    MeasureSpec.AT_MOST
                )
            } else {
                heightMeasureSpec
            }
        )
    }
}
