package com.norvovia.uploadtool

import app.util.PrefsHelper
import app.util.PrefsStore
import com.norvovia.startServer
import com.norvovia.stopServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URLDecoder

/** Telemetry: a record reaches the sink host the sink config names, and only after consent. */
@RunWith(RobolectricTestRunner::class)
class TelemetryTest {
    /**
     * Started per test instance and stopped in stop(); there is no Before method, so the test
     * clears preferences itself.
     */
    private val server = startServer()

    @After
    fun stop() {
        stopServer(server)
    }

    private fun sunk() = server.uploads.filter { it.startsWith("/logs/sink ") }
        .map { URLDecoder.decode(it.removePrefix("/logs/sink "), "UTF-8") }

    @Test
    fun recordsGoToTheSinkOnlyAfterConsent() {
        // Cleared first so consent stored by another test cannot let the first record through.
        PrefsHelper.clear()
        LogUploadInfoUtils.uploadInfo(7100, "tp-before", 0, "&event=beforeConsent")

        PrefsStore.markProtocolShown()
        LogUploadInfoUtils.uploadInfo(7100, "tp-after", 0, "&event=_clickFirstPlay")
        val end = System.currentTimeMillis() + 10000
        // Polls every 100 ms for up to 10 s, stopping once the later record appears.
        while (sunk().none { it.contains("_clickFirstPlay") } && System.currentTimeMillis() < end) Thread.sleep(100)

        val records = sunk()
        // single() fails if the pre-consent record also reached the sink, and that is how the
        // consent rule is checked.
        assertTrue(records.toString(), records.single().contains("_clickFirstPlay"))
        assertTrue(records.single(), records.single().contains("tp-after") && records.single().contains("7100"))
    }
}
