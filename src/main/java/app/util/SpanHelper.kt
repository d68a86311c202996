package app.util

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import app.resource.getColor2
import com.vellevik.lib_base.R

/**
 * 富文本设置类
 */
object SpanHelper {

    /**
     * @param sp 源字符串
     * @param start 开始位置
     * @param end 截至位置
     * @param callback span点击事件
     */
    fun setClickSpan(
        sp: SpannableStringBuilder,
        start: Int = 0,
        end: Int = sp.length,
        callback: (View) -> Unit
    ) {
        // Out-of-range indices return silently without touching sp. For example, end = 12 on a
        // 10-char builder leaves it unchanged.
        if (start < 0 || start > sp.length || end < 0 || end > sp.length) {
            return
        }
        // With EXCLUSIVE_EXCLUSIVE, text inserted later exactly at start or end is not covered by
        // the span.
        sp.setSpan(ClickSpan(callback), start, end, SPANNABLE_FLAG)
    }

    /**
     * @param sp 源字符串
     * @param color 字体颜色
     * @param start 开始位置
     * @param end 截至位置
     */
    fun setColorSpan(
        sp: SpannableStringBuilder,
        color: Int = getColor2(R.color.color_00B849),
        start: Int = 0,
        end: Int = sp.length
    ) {
        if (start < 0 || start > sp.length || end < 0 || end > sp.length) {
            return
        }
        sp.setSpan(ForegroundColorSpan(color), start, end, SPANNABLE_FLAG)
    }

    /**
     * @param sp 源字符串
     * @param start 开始位置
     * @param end 截至位置
     * @param size 字体大小 单位像素
     */
    fun setAbsoluteSizeSpan(
        sp: SpannableStringBuilder,
        size: Int,
        start: Int = 0,
        end: Int = sp.length
    ) {
        if (start < 0 || start > sp.length || end < 0 || end > sp.length) {
            return
        }
        // The false argument makes AbsoluteSizeSpan read size as pixels rather than dp.
        sp.setSpan(
            AbsoluteSizeSpan(size, false),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    private const val SPANNABLE_FLAG = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE

    /**
     * span点击回调
     */
    private class ClickSpan(private val callback: (View) -> Unit) : ClickableSpan() {
        override fun onClick(widget: View) {
            callback(widget);
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
            // Text and background are both drawn transparent and the underline is removed, so the
            // clickable range shows nothing yet still receives taps.
            val color = getColor2(R.color.transparent)
            ds.color = color // 隐藏文本颜色
            ds.bgColor = color // 隐藏span背景颜色
        }
    }
}
