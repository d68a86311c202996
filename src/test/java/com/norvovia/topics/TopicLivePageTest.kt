/*
 * Follows a topic link through IntentUtils.startH5TopicLiveActivity, which asks the local test
 * server before starting a page, and then drives the pages it starts. These are the native-player
 * live page, the X5 live page in both layouts together with the X5 message tab, and the teen-mode
 * block. setUp clears the topic-open debounce and advances the main looper a second before
 * building the host, so an open from an earlier test cannot suppress this one. The X5 test changes
 * two shared preference flags and restores both in finally. Starts are found by polling the host's
 * recorded intents with until.
 */
package com.norvovia.topics

import android.content.Intent
import android.net.Uri
import android.os.Looper.getMainLooper
import android.view.View
import android.view.WindowManager
import app.ui.base.ViewBindingDialog
import app.util.PrefsStore
import com.norvovia.R
import com.norvovia.databinding.DialogMessageBinding
import com.norvovia.ui.web.tbs.H5TopicLiveTbsActivity
import com.norvovia.ui.web.tbs.TbsMessageFragment
import org.robolectric.shadows.ShadowDialog
import androidx.fragment.app.FragmentActivity
import com.norvovia.bean.AppPlayerTopicInfoBean
import com.norvovia.clearTopicOpenDebounce
import com.norvovia.startServer
import com.norvovia.stopServer
import com.norvovia.ui.web.H5TopicLiveActivity
import com.norvovia.ui.web.H5TopicLiveFullScreenNorvoViaFragment
import com.norvovia.until
import com.norvovia.utils.IntentUtils
import com.norvovia.utils.TeenModeManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.Server
import xyz.doikki.videoplayer.player.AbstractPlayer
import xyz.doikki.videoplayer.player.VideoView
import java.util.concurrent.TimeUnit

/** A topic link goes through the native-player check and opens the live page. */
@RunWith(RobolectricTestRunner::class)
class TopicLivePageTest {
    private lateinit var server: Server
    private lateinit var host: FragmentActivity

    @Before
    fun setUp() {
        server = startServer()
        clearTopicOpenDebounce()
        shadowOf(getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        stopServer(server)
    }

    @Test
    fun portraitTopicOpensWithTheNativePlayerSecureAndBackCloses() {
        // appPlayer=1 in the link selects the native-player path, and the started intent then
        // carries an AppPlayerTopicInfoBean.
        IntentUtils.startH5TopicLiveActivity(host, "https://live.example/live/page/501?appPlayer=1")
        var started: Intent? = null
        until { shadowOf(host).nextStartedActivity?.also { started = it } != null }
        // topicId matches the path segment 501, and isScreen 0 is the portrait case this test
        // covers.
        val info = started!!.getParcelableExtra("topicInfoBean", AppPlayerTopicInfoBean::class.java)!!
        assertEquals("501", info.topicId)
        assertEquals(0, info.isScreen)

        val page = Robolectric.buildActivity(H5TopicLiveActivity::class.java, started).setup().get()
        // FLAG_SECURE may be set after setup returns, so the test waits for it before asserting.
        until { page.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0 }
        assertTrue(page.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)

        val fragment = page.supportFragmentManager.fragments.filterIsInstance<H5TopicLiveFullScreenNorvoViaFragment>().single()
        // The fragment loads the same path with query parameters of its own: browserTerminal=6 is
        // added and appPlayer=1 is kept.
        val loaded = Uri.parse(shadowOf(fragment.webView).lastLoadedUrl)
        assertEquals("/live/page/501", loaded.path)
        assertEquals("6", loaded.getQueryParameter("browserTerminal"))
        assertEquals("1", loaded.getQueryParameter("appPlayer"))
        // The stream from the server's video config is handed to the native player.
        assertNotEquals(VideoView.STATE_IDLE, fragment.binding.videoView.currentPlayState)
        // The player's events (here buffering, then playing) reach its listener without a crash.
        fragment.binding.videoView.onInfo(AbstractPlayer.MEDIA_INFO_BUFFERING_START, 0)
        fragment.binding.videoView.onInfo(AbstractPlayer.MEDIA_INFO_BUFFERING_END, 0)
        // Running whatever the listener posted means a crash in it surfaces inside this test.
        shadowOf(getMainLooper()).idle()

        page.onBackPressedDispatcher.onBackPressed()
        assertTrue(page.isFinishing)
    }

    @Test
    fun x5TopicAndMessagePagesLogoutTextAsksToLogOut() {
        PrefsStore.setWebTbs(true)
        // Reads the message line of the latest dialog; the casts fail if the logout prompt is not
        // a ViewBindingDialog bound to DialogMessageBinding.
        fun askedMessage() = ((ShadowDialog.getLatestDialog() as ViewBindingDialog<*>).binding as DialogMessageBinding).tvMessage.text.toString()
        try {
            // The loop runs once with the full-screen preference off and once with it on, opening
            // a fresh page each time.
            for (fullScreen in listOf(false, true)) {
                PrefsStore.setH5FullScreen(fullScreen)
                H5TopicLiveTbsActivity.start(host, "https://live.example/live/page/502")
                // start() only records the intent on the host, and the page is then built from
                // that intent.
                val page = Robolectric.buildActivity(H5TopicLiveTbsActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
                shadowOf(getMainLooper()).idle()
                page.findViewById<View>(R.id.tv_logout).performClick()
                assertEquals(page.getString(R.string.you_are_sure_to_log_out_), askedMessage())
                // Clearing the recorded dialog stops the next pass from reading the previous
                // prompt.
                ShadowDialog.reset()
            }
            // The X5 message tab's logout text asks the same.
            val message = TbsMessageFragment.newInstance()
            // The tab is attached to the host's content view with commitNow so its binding exists
            // before the click.
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, message).commitNow()
            message.binding.logoutText.performClick()
            assertEquals(host.getString(R.string.you_are_sure_to_log_out_), askedMessage())
        } finally {
            PrefsStore.setH5FullScreen(false)
            PrefsStore.setWebTbs(false)
        }
    }

    @Test
    fun teenModeBlocksTheTopicPage() {
        // With teen mode on, the start helper must show the toast and start nothing.
        TeenModeManager.isTeenModeEnabled = true
        IntentUtils.startH5TopicLiveActivity(host, "https://live.example/live/page/501")
        // A full second is advanced so that any delayed start would be recorded before the null
        // check.
        shadowOf(getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertEquals("当前处于青少年模式下，请勿查看敏感内容", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(host).nextStartedActivity)
    }
}
