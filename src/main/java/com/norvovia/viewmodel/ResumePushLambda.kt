package com.norvovia.viewmodel

import async.DelayUtils
import app.core.AppContextHolder
import cn.jpush.android.api.JPushInterface
import kotlinx.coroutines.CoroutineScope

class ResumePushLambda : suspend (CoroutineScope) -> Unit {


    override suspend fun invoke(scope: CoroutineScope): Unit {
        // 延迟一下再处理
        DelayUtils.delay(500L)
        // Push resumes only after the 500 ms delay above has passed.
        JPushInterface.resumePush(AppContextHolder.getContext())
        return Unit
    }
}
