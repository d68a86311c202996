/*
 * Wraps a PopupWindow around a ViewBinding layout and configures it entirely inside the
 * constructor. initPopup inflates the binding through the subclass's createBinding, installs its
 * root as content, applies size, background and touch flags, then calls setupListeners followed by
 * setupViews. Because this runs during base construction, those overrides execute before any
 * subclass property initializers. Afterwards, withWidth and withHeight adjust size fluently, and
 * the three Safely methods guard showing and dismissing with an isShowing check and a catch that
 * prints exceptions.
 */
package app.ui.base

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.viewbinding.ViewBinding

/**
 * 支持ViewBinding的PopupWindow基类
 */
abstract class BasePopupWindow<VB : ViewBinding>(
    val context: Context
) : PopupWindow() {

    // 使用lateinit var声明，需要在初始化时赋值
    lateinit var mViewBinding: VB

    init {
        // 初始化PopupWindow
        initPopup()
    }

    // 获取ViewBinding实例
    abstract fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): VB

    abstract fun setupListeners()

    abstract fun setupViews()

    /**
     * 创建背景
     */
    open fun createBackground() = ColorDrawable(Color.parseColor("#00000000"))

    /**
     * 获取PopupWindow的高度
     */
    override fun getHeight() = ViewGroup.LayoutParams.WRAP_CONTENT

    /**
     * 获取PopupWindow的宽度
     */
    override fun getWidth() = ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * 设置PopupWindow的高度
     */
    fun withHeight(height: Int): BasePopupWindow<VB> {
        setHeight(height)
        return this
    }

    /**
     * 设置PopupWindow的宽度
     */
    fun withWidth(width: Int): BasePopupWindow<VB> {
        setWidth(width)
        return this
    }

    /**
     * 初始化PopupWindow
     */
    fun initPopup() {
        // 初始化ViewBinding
        val inflater = LayoutInflater.from(context)
        // The container is null, so the root's own layout params are not applied by a parent here;
        // the popup's size comes from the width and height set below.
        mViewBinding = createBinding(inflater, null)

        setContentView(mViewBinding.root)
        // 设置PopupWindow宽度
        width = getWidth()

        // 设置PopupWindow高度
        height = getHeight()

        // 设置背景
        setBackgroundDrawable(createBackground())

        // 设置可获取焦点和可触摸
        isFocusable = true
        isTouchable = true
        isOutsideTouchable = true

        // 允许超出屏幕边界
        isClippingEnabled = false
        // Listeners are wired before views are set up, and both can use mViewBinding because it is
        // assigned above.
        setupListeners()
        setupViews()
    }


    /**
     * 安全显示PopupWindow
     */
    fun showAsDropDownSafely(anchor: View) {
        try {
            // Showing only when not already visible makes repeated calls harmless. Any exception
            // from the show is printed and swallowed, so the caller gets no signal of failure.
            if (!isShowing) {
                showAsDropDown(anchor)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 安全显示PopupWindow
     */
    open fun showAtLocationSafely(parent: View, gravity: Int, x: Int, y: Int) {
        try {
            if (!isShowing) {
                showAtLocation(parent, gravity, x, y)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 安全关闭PopupWindow
     */
    fun dismissSafely() {
        try {
            if (isShowing) {
                dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
