@file:JvmName("ResourcesKt")

package app.resource

import app.core.AppBootstrap

/**
 * 根据id获取字符串
 */
public fun getString2(id: Int): String = AppBootstrap.appContext.getString(id)

/**
 * 根据id获取字符串 可根据参数格式化字符串
 */
public fun getFormattedString(id: Int, vararg formatArgs: Any): String = AppBootstrap.appContext.getString(id, *formatArgs)
