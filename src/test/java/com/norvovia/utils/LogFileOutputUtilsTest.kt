/*
 * Writes through a LogFileOutputUtils with the bootstrap initialised and external storage mounted,
 * then closes it. It reads the file back by polling, since writes are queued. Finally it checks
 * the level tag, that a line logged after close never lands, and the file's size before and after
 * deletion.
 */
package com.norvovia.utils

import android.os.Environment
import app.core.AppBootstrap
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowEnvironment

@RunWith(RobolectricTestRunner::class)
class LogFileOutputUtilsTest {
    @Test
    fun linesAreQueuedToTheLogFileAndReadBack() = runBlocking {
        AppBootstrap.init(RuntimeEnvironment.getApplication())
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val log = LogFileOutputUtils("crash test:1", "Logs")
        // Both the space and the colon in "crash test:1" become underscores in the file name.
        assertEquals("crash_test_1.log", log.logFile!!.name)
        log.logE("boom")
        log.logV("")
        log.close()
        // Logged after close, so it must never appear in the file.
        log.logI("after-close")
        var text = ""
        val end = System.currentTimeMillis() + 5000
        // Polls every 20 ms for up to 5 s, because the queued lines reach the file only after the
        // calls return.
        while (!text.contains("boom") && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            text = log.readLogText()
        }
        assertTrue(text, text.contains("[E] ") && text.contains("boom") && !text.contains("after-close"))
        assertTrue(log.getLogFileSize() > 0)
        assertTrue(log.deleteFileOrDirectory())
        // After deletion the size reads 0 rather than failing.
        assertEquals(0L, log.getLogFileSize())
    }
}
