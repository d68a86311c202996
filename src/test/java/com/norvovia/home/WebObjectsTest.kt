package com.norvovia.home

import android.webkit.WebView
import app.bridge.AdJsBridge
import app.bridge.LogJsBridge
import app.bridge.NewAndroidInterface
import app.bridge.WebPerfReporter
import app.util.PrefsStore
import bridge.LklWebBridge
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.norvovia.closeRewardedVideo
import com.norvovia.settle
import com.norvovia.ui.web.BaseWebViewFragment
import com.norvovia.ui.web.tbs.TbsWeFragment
import com.norvovia.until
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import org.robolectric.Shadows.shadowOf

/** The JS objects besides `android` the web tab registers, and the X5 variant of the tab. */
@RunWith(RobolectricTestRunner::class)
class WebObjectsTest {
    private val run = HomeRun()

    @After
    fun stop() {
        PrefsStore.setDebugWebTime(false)
        PrefsStore.setWebTbs(false)
        TTRewardVideoAd.grantRewards(false)
        run.stop()
    }

    private fun weTab(): Any {
        val home = run.start()
        home.binding.llTabWe.performClick()
        settle()
        return home.supportFragmentManager.findFragmentByTag(home.viewModel.tbsWeRoute)!!
    }

    /** The perf log file as written (a second logger for it would start it empty). */
    private fun logText(name: String) =
        File(RuntimeEnvironment.getApplication().externalCacheDir, "perf/$name.log").takeIf { it.exists() }?.readText() ?: ""

    @Test
    fun adAndPerfObjectsAnswerThePage() {
        PrefsStore.setDebugWebTime(true)
        val page = weTab() as BaseWebViewFragment<*, *>
        val objects = shadowOf(HomeRun.webViewOf(page))

        // The ad object's rewarded video: the ad SDK shows it; once it has played and is closed, its
        // outcome goes back to the page's callback, with a reward only when the test grants one.
        for (granted in listOf(false, true)) {
            TTRewardVideoAd.grantRewards(granted)
            (objects.getJavascriptInterface("sdkManager") as AdJsBridge).cjLoadAnShowRewardVideoAd("r1", "u1")
            settle()
            closeRewardedVideo(page.requireActivity())
            val js = objects.lastLoadedUrl
            assertTrue(js, js.startsWith("javascript:loadAdResultCallback({") && js.contains("\"rewardId\":\"r1\"") && js.contains("\"rewardVerify\":$granted"))
        }

        // With web debugging on, the perf objects write the page's reports to the perf logs.
        (objects.getJavascriptInterface("PerfInterface") as WebPerfReporter).onError("script died")
        (objects.getJavascriptInterface("AndroidNetworkLogger") as LogJsBridge).logRequest("""{"url":"/api/x"}""")
        until { logText("web_error").contains("script died") && logText("web_perf").contains("/api/x") }
        assertTrue(logText("web_error").contains("监控异常: script died"))
        assertTrue(logText("web_perf").contains("""{"url":"/api/x"}"""))
    }

    @Test
    fun perfObjectsOnlyWithWebDebugging() {
        val objects = shadowOf(HomeRun.webViewOf(weTab() as BaseWebViewFragment<*, *>))
        assertNull(objects.getJavascriptInterface("PerfInterface"))
        assertNull(objects.getJavascriptInterface("AndroidNetworkLogger"))
    }

    @Test
    fun x5TabCarriesTheSameObjects() {
        PrefsStore.setWebTbs(true)
        val page = weTab() as TbsWeFragment
        val objects = shadowOf(page.webView!!.view as WebView)
        assertTrue(objects.getJavascriptInterface("android") is NewAndroidInterface)
        assertEquals(page, (objects.getJavascriptInterface("LKLWebObject") as LklWebBridge).fragment)
        assertTrue(objects.getJavascriptInterface("sdkManager") is AdJsBridge)
    }
}
