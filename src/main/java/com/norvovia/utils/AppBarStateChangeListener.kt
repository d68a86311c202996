package com.norvovia.utils

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/**
 * Turns an app bar's offset changes into EXPANDED / COLLAPSED / IDLE states. onStateChanged runs
 * only when the state differs from the last one; both onOffsetChanged hooks run on every change.
 */
abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {

    enum class State { EXPANDED, COLLAPSED, IDLE }

    private var currentState = State.IDLE

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val state = when {
            verticalOffset == 0 -> State.EXPANDED
            abs(verticalOffset) >= appBarLayout.totalScrollRange -> State.COLLAPSED
            else -> State.IDLE
        }
        if (state != currentState) {
            currentState = state
            onStateChanged(appBarLayout, state)
        }
        onOffsetChanged(verticalOffset)
        onOffsetChanged(appBarLayout)
    }

    abstract fun onStateChanged(appBarLayout: AppBarLayout, state: State)

    /** The raw vertical offset, 0 when fully expanded and negative as the bar collapses. */
    abstract fun onOffsetChanged(i: Int)

    abstract fun onOffsetChanged(appBarLayout: AppBarLayout)
}
