/*
 * Draws a carousel's page indicator as a row of rounded pills, and measures itself to zero size
 * with nothing drawn when there are fewer than two pages. Colours and sizes come from the view's
 * styleable attributes, falling back to dp defaults scaled by screen density. A pager's scroll
 * callback feeds updatePosition with the page index and a 0–1 offset. onDraw then shrinks and
 * fades the pill at position while growing and brightening the next pill by the same fraction.
 * Setting count re-measures and redraws; setting position directly does neither.
 */
package com.vellevik.lib_base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.vellevik.lib_base.R

/**
 * 轮播 圆点底部 指示器：
 * 1)、支持自定义，也可从 xml 获取参数
 * 2)、用法：
 *      1、添加 属性设置
 *      2、设置两个数据，count 指示个数、 position 指示位置
 *      3、在 ViewPager 的页面滑动回调中调用 updatePosition(position: Int, positionOffset: Float)
 */
class BannerIndicatorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** 指示器的总数 */
    var count = 0
        set(value) {
            field = value
            // The measured width depends on count, so a layout pass is requested as well as a
            // redraw.
            requestLayout()
            invalidate()
        }

    /** 当前选中的指示器位置 */
    var position = 0

    /** 当前指示器的偏移量（范围：0.0-1.0），用于平滑滑动效果 */
    private var positionOffset = 0f
    /**
     * Reused for every pill in every frame, so onDraw allocates nothing.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** 没选中小圆点颜色*/
    private var normalColor: Int = Color.parseColor("#CCFFFFFF")

    /** 选中小圆点颜色*/
    private var selectedColor: Int = Color.WHITE

    /** 小圆点 间隔*/
    private var spacing: Float = dpToPx(6f)

    /** 小圆点 高度*/
    private var dotHeight: Float = dpToPx(8f)

    /** 小圆点 正常 宽度*/
    private var normalWidth: Float = dpToPx(8f)

    /** 小圆点 选中 宽度*/
    private var selectedWidth: Float = dpToPx(20f)

    /**
     * Each getter falls back to the value already in the property when the attribute is absent, so
     * the property initializers declared above must run first, which their declaration order
     * ensures.
     */
    init {
        // 从xml获取样式定义(自定义属性)
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.BannerIndicatorView, 0, 0)

        normalColor = typedArray.getColor(
            R.styleable.BannerIndicatorView_indicatorNormalColor, normalColor
        )
        selectedColor = typedArray.getColor(
            R.styleable.BannerIndicatorView_indicatorSelectedColor, selectedColor
        )
        spacing = typedArray.getDimension(R.styleable.BannerIndicatorView_indicatorSpace, spacing)

        dotHeight = typedArray.getDimension(R.styleable.BannerIndicatorView_indicatorDotHeight, dotHeight)
        normalWidth = typedArray.getDimension(R.styleable.BannerIndicatorView_indicatorNormalWidth, normalWidth)
        selectedWidth = typedArray.getDimension(R.styleable.BannerIndicatorView_indicatorSelectedWidth, selectedWidth)

        // Reading must be finished before the TypedArray is returned to the pool.
        typedArray.recycle()
    }

    // 定义一个 RectF 成员变量，用于重用
    private val rect = RectF()

    // 获取两个颜色之间的过渡色（back到next）
    private fun blendColors(ratio: Float, from: Int, to: Int): Int {
        // Splits each ARGB colour into four 0–1 channel fractions and interpolates each channel
        // linearly by ratio. For example, at ratio 0.5 the alpha goes from 0xCC (0.8) toward 0xFF
        // (1.0) and lands at 0.9.
        val a1 = (from shr 24 and 0xFF) / 255f
        val r1 = (from shr 16 and 0xFF) / 255f
        val g1 = (from shr 8 and 0xFF) / 255f
        val b1 = (from and 0xFF) / 255f
        val a2 = (to shr 24 and 0xFF) / 255f
        val r2 = (to shr 16 and 0xFF) / 255f
        val g2 = (to shr 8 and 0xFF) / 255f
        val b2 = (to and 0xFF) / 255f
        val a = a1 + (a2 - a1) * ratio
        val r = r1 + (r2 - r1) * ratio
        val g = g1 + (g2 - g1) * ratio
        val b = b1 + (b2 - b1) * ratio
        // Adding 0.5 before toInt rounds to the nearest value instead of truncating, so the 0.9
        // alpha gives 229.5 + 0.5 = 230 (0xE6). Alpha values of 0x80 and above make the packed Int
        // negative, which is the usual form for such colours.
        return ((a * 255f + 0.5f).toInt() shl 24) or ((r * 255f + 0.5f).toInt() shl 16) or ((g * 255f + 0.5f).toInt() shl 8) or (b * 255f + 0.5f).toInt()
    }

    /**
     *  dp 转 Px
     *  @param dp Float
     *  @return Float
     *
     */
    private fun dpToPx(dp: Float) = dp * context.resources.displayMetrics.density

    // 在ViewPager滑动时更新指示器位置
    fun updatePosition(position: Int, positionOffset: Float) {
        // Values are not clamped; a position outside 0 until count simply leaves every drawn pill
        // at normal width and colour.
        this.position = position
        this.positionOffset = positionOffset
        invalidate()
    }

    // 绘制指示器
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Matches onMeasure, which gives zero size in the same case.
        if (count <= 1) return

        // 从左开始起止位
        var start = paddingLeft.toFloat()
        // 从上开始结束位
        val top = paddingTop.toFloat()

        // With defaults of 8dp normal and 20dp selected at offset 0.25, the pill at position is 20
        // − 12×0.25 = 17dp and the next is 8 + 3 = 11dp. Their 28dp total equals one selected plus
        // one normal pill, so the row keeps the width onMeasure reserved.
        for (i in 0 until count) {
            // 当前指示器的宽度（根据偏移量和选中状态决定）
            val width = when (i) {
                // 缩小过程
                position -> selectedWidth - (selectedWidth - normalWidth) * positionOffset
                // 放大过程
                position + 1 -> normalWidth + (selectedWidth - normalWidth) * positionOffset
                else -> normalWidth
            }

            // 颜色过渡比例
            val selectValue = when (i) {
                // The current pill keeps 1 − offset of the selected colour while the next pill
                // gains offset, so at 0.25 they blend at 0.75 and 0.25.
                position -> 1f - positionOffset
                position + 1 -> positionOffset
                else -> 0f
            }

            // Both moving pills blend from normal to selected; only their selectValue ratio
            // differs.
            paint.color = when (i) {
                position -> blendColors(selectValue, normalColor, selectedColor)
                position + 1 -> blendColors(selectValue, normalColor, selectedColor)
                else -> normalColor
            }

            // 设置矩形区域
            rect.set(start, top, start + width, top + dotHeight)
            // 绘制圆角矩形
            // 半径：dotHeight / 2f 是为了实现完美的圆角
            canvas.drawRoundRect(rect, dotHeight / 2f, dotHeight / 2f, paint)
            // 更新该矩形起始位置
            start += width + spacing
        }
    }

    // 处理指示器的尺寸的测量
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 数量不大于1时不做绘制，尺寸为0
        if (count <= 1) {
            // Zero size collapses the view out of the layout when there is nothing to indicate.
            setMeasuredDimension(0, 0)
            return
        }

        // 计算总宽度
        val totalWidth = (count - 1) * normalWidth + selectedWidth + (count - 1) * spacing + paddingLeft + paddingRight

        // 计算总高度
        val totalHeight = dotHeight + paddingTop + paddingBottom
        // resolveSize honours an exact or capped parent spec and otherwise uses the computed size.
        // For example, 5 pills at density 2 give (4×8 + 20 + 4×6)dp = 76dp, which is 152px plus
        // padding, with any fraction dropped by toInt.
        val width = resolveSize(totalWidth.toInt(), widthMeasureSpec)
        val height = resolveSize(totalHeight.toInt(), heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

}
