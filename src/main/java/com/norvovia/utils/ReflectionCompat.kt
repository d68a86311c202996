/*
 * Wraps class lookup, public method lookup and method invocation so that each failure is logged
 * and turned into null rather than thrown. The results chain, with a null Method passed straight
 * through to invoke.
 */
package com.norvovia.utils

import app.util.LogUtils
import java.lang.reflect.Method

/**
 * 反射兼容工具类
 * 用于统一处理反射操作
 */
object ReflectionCompat {

    /**
     * 安全地获取类
     */
    fun forNameSafe(className: String): Class<*>? {
        return try {
            Class.forName(className)
        } catch (_: ClassNotFoundException) {
            LogUtils.info("ReflectionCompat", "类不存在: $className")
            null
        } catch (e: Exception) {
            LogUtils.info("ReflectionCompat", "获取类失败: $className, ${e.message}")
            null
        }
    }

    /**
     * 安全地获取方法
     */
    fun getMethodSafe(clazz: Class<*>, name: String, vararg parameterTypes: Class<*>): Method? {
        return try {
            // getMethod finds only public methods, inherited ones included, matching the exact
            // parameter types.
            clazz.getMethod(name, *parameterTypes)
        } catch (_: NoSuchMethodException) {
            LogUtils.info("ReflectionCompat", "方法不存在: ${clazz.name}.$name")
            null
        } catch (e: Exception) {
            LogUtils.info("ReflectionCompat", "获取方法失败: ${clazz.name}.$name, ${e.message}")
            null
        }
    }

    /**
     * 安全调用方法
     */
    fun invokeMethodSafe(method: Method?, receiver: Any?, vararg args: Any?): Any? {
        return try {
            // A null method returns null without logging, and an exception thrown by the invoked
            // method is logged and mapped to null, so null cannot be told apart from a method that
            // returns null.
            method?.invoke(receiver, *args)
        } catch (e: Exception) {
            LogUtils.info("ReflectionCompat", "调用方法失败: ${method?.name}, ${e.message}")
            null
        }
    }
}
