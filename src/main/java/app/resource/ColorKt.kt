/*
 * Resolves color resource ids to a color int or a ColorStateList using AppBootstrap.appContext,
 * not a caller-supplied context.
 */
package app.resource

import android.content.res.ColorStateList
import app.core.AppBootstrap

/**
 * 获取颜色id对应的Color值
 */
public fun getColor2(res: Int): Int {
    return AppBootstrap.appContext.getColor(res)
}

/**
 * 获取颜色id对应的ColorStateList
 */
public fun getColorStateList2(res: Int): ColorStateList {
    return AppBootstrap.appContext.getColorStateList(res)
}
