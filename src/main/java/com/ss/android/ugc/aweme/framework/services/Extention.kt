/*
 * Lets callers fetch one service, or every registered one, from the ServiceManager singleton
 * through a KClass or Class receiver.
 */
package com.ss.android.ugc.aweme.framework.services

import kotlin.reflect.KClass

/**
 * 内联函数获取服务
 */
inline fun <reified T: Any> KClass<T>.getService(): T? {
    // Only the reified T picks the lookup; the receiver object itself is never read.
    return ServiceManager.get().getService(T::class.java)
}

inline fun <reified T :Any> KClass<T>.getServices(): Set<T> {
    return ServiceManager.get().getServices(T::class.java)
}


/**
 * Java类直接使用内联函数方法
 */
inline fun <reified T: Any> Class<T>.getService(): T? {
    return ServiceManager.get().getService(T::class.java)
}

inline fun <reified T: Any> Class<T>.getServices(): Set<T> {
    return ServiceManager.get().getServices(T::class.java)
}
