/*
 * Starts HomeActivity with different intents, then checks what it opens next or what it stores. An
 * h5Path link opens H5TopicLiveActivity with its URL and saves the link's zbId as the first room.
 * A WeChat launch message is turned by WxEntryActivity into a HomeActivity start that carries the
 * message's link as data. A push intent with type and content opens that content. A topic link
 * opened before login is stored in PrefsStore. Each test gets a signed-in HomeRun with room 1001
 * saved first.
 */
package com.norvovia.home

import android.content.Intent
import android.net.Uri
import app.util.LiveRoomNotificationUtils
import app.ui.base.WxEntryActivity
import app.util.PrefsStore
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.norvovia.ui.HomeActivity
import com.norvovia.ui.web.H5TopicLiveActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Deep links and push-notification clicks open the right page. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    private lateinit var run: HomeRun

    @Before
    fun start() { run = HomeRun(); LiveRoomNotificationUtils.saveFirstZbid("1001") }

    @After
    fun stop() = run.stop()

    /**
     * The controller is built with the intent, so HomeActivity sees that intent during its first
     * setup.
     */
    private fun open(intent: Intent): HomeActivity =
        run.start(Robolectric.buildActivity(HomeActivity::class.java, intent))

    @Test
    fun h5PathLinkOpensThePageAndSavesItsRoom() {
        // The page URL is encoded into h5Path, so its own query (zbId=2002) survives as part of
        // one parameter.
        val link = Uri.parse("demoapp://open?h5Type=003&h5Path=" + Uri.encode("https://page.example/act?zbId=2002"))
        val home = open(Intent(Intent.ACTION_VIEW, link))
        val started = shadowOf(home).nextStartedActivity
        assertEquals(H5TopicLiveActivity::class.java.name, started.component?.className)
        assertTrue(started.extras.toString().contains("https://page.example/act?zbId=2002"))
        // The saved room changes from the 1001 set in start() to 2002, taken from the link.
        assertEquals("2002", LiveRoomNotificationUtils.loadFirstZbid())
    }

    @Test
    fun weChatMessageOpensHomeWithItsLink() {
        // WeChat's part: its launch message reaches the entry page, with a link in it or without one.
        val entry = Robolectric.buildActivity(WxEntryActivity::class.java).create().get()
        // A null messageExt must still start HomeActivity, with null data.
        for (ext in listOf("demoapp://open?h5Type=003", null)) {
            entry.onReq(ShowMessageFromWX.Req().apply { message = WXMediaMessage().apply { messageExt = ext } })
            val started = shadowOf(entry).nextStartedActivity
            assertEquals(HomeActivity::class.java.name to ext, started.component?.className to started.dataString)
        }
    }

    @Test
    fun pushClickOpensItsContent() {
        val home = open(Intent().putExtra("type", "order").putExtra("content", "https://page.example/order/9"))
        val started = shadowOf(home).nextStartedActivity
        assertEquals(H5TopicLiveActivity::class.java.name, started.component?.className)
        assertTrue(started.extras.toString().contains("https://page.example/order/9"))
    }

    @Test
    fun topicLinkBeforeLoginWaitsForTheLogin() {
        // Clearing the session leaves the user logged out before home starts.
        PrefsStore.clearSession(null)
        val link = Uri.parse("demoapp://open?h5Type=002&topicPath=" + Uri.encode("https://live.example/topic/501?zbId=1001"))
        open(Intent(Intent.ACTION_VIEW, link))
        // The topic URL and its zbId are stored separately.
        assertEquals("https://live.example/topic/501?zbId=1001", PrefsStore.topicLoginPath)
        assertEquals("1001", PrefsStore.topicLoginPathZbid)
    }
}
