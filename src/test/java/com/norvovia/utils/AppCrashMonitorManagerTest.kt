package com.norvovia.utils

import android.os.Environment
import app.core.AppBootstrap
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment

/**
 * The crash monitor binds its log file once per process, at first use. Native graphics gives this test its own
 * Robolectric sandbox, so the screens' tests that touch the monitor first do not leave it bound to their files.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppCrashMonitorManagerTest {
    @Test
    fun uncaughtExceptionIsWrittenToTheCrashLog() = runBlocking {
        AppBootstrap.init(RuntimeEnvironment.getApplication())
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        AppCrashMonitorManager.init()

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
