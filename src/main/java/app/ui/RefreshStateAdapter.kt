package app.ui

import android.annotation.SuppressLint
import e5.c_2
import e5.d_2
import f5.b_2

/**
 * Every h5.f callback is a no-op here, so subclasses override only the events they care about.
 */
open class RefreshStateAdapter : h5.f {
    override fun L(refreshLayout: e5.f) = Unit

    override fun s(
        footer: c_2?,
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        footerHeight: Int,
        extendHeight: Int,
    ) = Unit

    override fun y(footer: c_2?, offset: Int, footerHeight: Int) = Unit

    override fun r0(footer: c_2?, offset: Int, footerHeight: Int) = Unit

    override fun K(footer: c_2?, success: Boolean) = Unit

    override fun N(header: d_2?, success: Boolean) = Unit

    override fun a0(header: d_2?, offset: Int, headerHeight: Int) = Unit

    override fun p0(header: d_2?, offset: Int, headerHeight: Int) = Unit

    override fun o0(
        header: d_2?,
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        headerHeight: Int,
        extendHeight: Int,
    ) = Unit

    /**
     * The lint suppression covers the restricted-API check for the b_2 state parameters.
     */
    @SuppressLint("RestrictedApi")
    override fun b(
        refreshLayout: e5.f,
        oldState: b_2,
        newState: b_2,
    ) = Unit

    override fun w0(refreshLayout: e5.f) = Unit
}
