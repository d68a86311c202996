/*
 * Tests TopicSearchDialog, which setUp shows on a bare host after clearing the topic-open
 * debounce. submit types into the dialog's field, presses confirm and idles the looper once; the
 * tests then wait with until for a started activity or a toast. The typed-link case expects the
 * stream address the lookup returns as topicUrl, not the link that was typed. The message case
 * steps through empty input, an unknown link and teen mode. The scan case fakes the scanner's
 * result intent and waits for the topic page.
 */
package com.norvovia.topics

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper.getMainLooper
import androidx.fragment.app.FragmentActivity
import com.norvovia.clearTopicOpenDebounce
import com.norvovia.dialog.TopicSearchDialog
import com.norvovia.startServer
import com.norvovia.stopServer
import com.norvovia.ui.activity.ScannerActivity
import com.norvovia.ui.web.H5TopicLiveActivity
import com.norvovia.until
import com.norvovia.utils.ConfigUtils
import com.norvovia.utils.TeenModeManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.Server
import java.util.concurrent.TimeUnit

/** A typed or scanned live link opens its topic page; an empty or unknown one gets a message. */
@RunWith(RobolectricTestRunner::class)
class TopicSearchDialogTest {
    private lateinit var server: Server
    private lateinit var activity: FragmentActivity
    private lateinit var dialog: TopicSearchDialog

    @Before
    fun setUp() {
        server = startServer()
        clearTopicOpenDebounce()
        shadowOf(getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        dialog = TopicSearchDialog()
        dialog.show(activity.supportFragmentManager, "TopicSearchDialog")
        // Idling lets the dialog create its view binding before submit touches it.
        shadowOf(getMainLooper()).idle()
    }

    @After
    fun tearDown() {
        stopServer(server)
    }

    private fun submit(text: String) {
        dialog.mViewBinding.etContent.setText(text)
        dialog.mViewBinding.btnConfirm.performClick()
        shadowOf(getMainLooper()).idle()
    }

    @Test
    fun typedLinkOpensTheTopicPage() {
        // The surrounding words and trailing space are part of the input, so the link must be
        // pulled out of them.
        submit("看直播 https://live.example/topic/501 ")
        var started: Intent? = null
        until { shadowOf(activity).nextStartedActivity?.also { started = it } != null }

        assertEquals(H5TopicLiveActivity::class.java.name, started?.component?.className)
        assertEquals("https://live.example/play/501.m3u8", started?.getStringExtra("topicUrl"))
    }

    @Test
    fun emptyUnknownOrTeenModeLinkOnlyGetsAMessage() {
        // Input of spaces only counts as empty, and its toast is checked at once with no waiting.
        submit("   ")
        assertEquals("请输入观看链接", ShadowToast.getTextOfLatestToast())

        submit("https://elsewhere.example/x")
        // An unknown link needs the server's answer, so the test waits for that specific toast.
        until { ShadowToast.getTextOfLatestToast() == "未找到直播" }
        assertEquals("未找到直播", ShadowToast.getTextOfLatestToast())

        TeenModeManager.isTeenModeEnabled = true
        submit("https://live.example/topic/501")
        // With teen mode on, both confirm and the scan button are tried; the latest toast must be
        // the teen-mode one, and no page opens even after a second.
        dialog.mViewBinding.llScan.performClick()
        shadowOf(getMainLooper()).idle()
        assertEquals("当前处于青少年模式下，请勿查看敏感内容", ShadowToast.getTextOfLatestToast())
        shadowOf(getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun scanButtonStartsTheScannerAndItsResultOpensTheTopic() {
        // Granting camera permission up front lets the scan button start the scanner directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        ConfigUtils.mOpenCVQRCode.value = false // set by any earlier test that agreed to the protocol
        dialog.mViewBinding.llScan.performClick()
        // The scanner is started for a result, and answering that request with scan_result replays
        // what a scan hands back.
        val scan = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ScannerActivity::class.java.name, scan.intent.component?.className)

        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK,
            Intent().putExtra("scan_result", "https://live.example/topic/501"))
        var started: Intent? = null
        // The wait skips the scanner's own intent if it is still queued and stops at the next
        // start, which must be the topic page.
        until { shadowOf(activity).nextStartedActivity?.takeIf { it.component?.className != scan.intent.component?.className }?.also { started = it } != null }
        assertEquals(H5TopicLiveActivity::class.java.name, started?.component?.className)
    }
}
