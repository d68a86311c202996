/*
 * Suspending coroutine callback that waits half a second and then resumes JPush delivery using the
 * application context.
 */
package com.norvovia.viewmodel

import kotlinx.coroutines.delay
import app.core.AppBootstrap
import cn.jpush.android.api.JPushInterface
import kotlinx.coroutines.CoroutineScope

class ResumePushLambda : suspend (CoroutineScope) -> Unit {


    override suspend fun invoke(scope: CoroutineScope): Unit {
        // 延迟一下再处理
        delay(500L)
        JPushInterface.resumePush(AppBootstrap.appContext)
        return Unit
    }
}
