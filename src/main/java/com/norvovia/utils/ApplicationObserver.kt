/*
 * Lifecycle observer that tells SplashAdHelper the app has come to the foreground on resume and
 * gone to the background on pause, logging each change; the other callbacks only call the default
 * implementations.
 */
package com.norvovia.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.util.LogUtils
import app.util.PrefsStore

class ApplicationObserver : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }


    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        LogUtils.d("========程序退出后台====ON_RESUME==")
        SplashAdHelper.onAppForeground()

    }


    /**
     * PrefsStore.h5TopicLive is only logged here; the background notice to SplashAdHelper does not
     * depend on it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        LogUtils.d("========程序退出后台====onPause==" + PrefsStore.h5TopicLive)
        SplashAdHelper.onAppBackground()

    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }
}
