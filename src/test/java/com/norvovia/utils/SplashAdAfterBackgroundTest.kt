package com.norvovia.utils

import android.os.Looper.getMainLooper
import androidx.fragment.app.FragmentActivity
import androidx.startup.InitializationProvider
import com.norvovia.startServer
import com.norvovia.stopServer
import com.norvovia.ui.login.SplashAdActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.Server
import java.io.File
import java.time.Duration

/** Splash ad job: back from the background after the server's interval, the splash ad screen comes first. */
@RunWith(RobolectricTestRunner::class)
class SplashAdAfterBackgroundTest {

    private var server: Server? = null

    @After
    fun tearDown() {
        stopServer(server)
    }

    @Test
    fun splashAdShowsOnReturnOnlyAfterTheIntervalWithAdsOn() {
        val seed = File.createTempFile("seed", ".json").apply {
            writeText(File("stubs/server/seed.json").readText().replace("\"adOpen\": 0, \"adExcludeZbId\": \"\", \"adPlayInterval\": 0", "\"adOpen\": 1, \"adExcludeZbId\": \"\", \"adPlayInterval\": 1"))
        }
        server = startServer(seed.path)
        runBlocking { LoginUtils.getAppBasicSettingApi() }
        // The manifest's startup provider starts the process lifecycle on a device; Robolectric
        // installs no providers, so the test plays its part.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.norvovia.androidx-startup")

        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // A short trip to the background: no ad.
        controller.pause().stop()
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
        controller.restart().start().resume()
        shadowOf(getMainLooper()).idle()
        assertNull(shadowOf(controller.get()).nextStartedActivity)

        // Away longer than the server's interval: the splash ad screen opens over the page.
        controller.pause().stop()
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
        Thread.sleep(1100)
        controller.restart().start().resume()
        shadowOf(getMainLooper()).idle()
        val next = shadowOf(controller.get()).nextStartedActivity!!
        assertEquals(SplashAdActivity::class.java.name, next.component!!.className)
    }
}
