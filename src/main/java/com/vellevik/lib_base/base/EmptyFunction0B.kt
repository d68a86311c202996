package com.vellevik.lib_base.base

/** 无参数的空占位回调单例，用作 createDialog 的默认回调。 */
private object EmptyFunction0B : Function0<Unit> { override fun invoke() {} }
