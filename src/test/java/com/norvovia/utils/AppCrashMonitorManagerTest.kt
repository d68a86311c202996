package com.norvovia.utils

import android.os.Environment
import android.os.Looper
import app.core.AppBootstrap
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppCrashMonitorManagerTest {
    @Test
    fun uncaughtExceptionIsWrittenToTheCrashLog() = runBlocking {
        AppBootstrap.init(RuntimeEnvironment.getApplication())
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        AppCrashMonitorManager.init()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150))
        assertSame(AppCrashMonitorManager, Thread.getDefaultUncaughtExceptionHandler())

        AppCrashMonitorManager.uncaughtException(Thread.currentThread(), IllegalStateException("crash-42"))
        var text = ""
        val end = System.currentTimeMillis() + 5000
        while (!text.contains("crash-42") && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            text = AppCrashMonitorManager.mLogFileOutput.readLogText()
        }
        assertTrue(text, text.contains("IllegalStateException: crash-42") && text.contains("【设备信息】"))
        assertTrue(AppCrashMonitorManager.mLogFileOutput.logFile!!.path.endsWith("Logs/AppCrash.log"))
    }
}
