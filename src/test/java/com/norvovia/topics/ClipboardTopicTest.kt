/*
 * Checks the clipboard path from a copied link to the topic dialog. The test logs a viewer in
 * through preferences, puts mixed text containing a link on the system clipboard, and then runs
 * the same clipboard read the home screen runs on resume. The read answers asynchronously through
 * the local test server, so returnHome polls the main looper until the dialog fragment appears or
 * five seconds pass. Pressing enter must start the agent page with the viewer id appended, and
 * reading the unchanged text a second time must offer nothing.
 */
package com.norvovia.topics

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper.getMainLooper
import androidx.fragment.app.FragmentActivity
import app.util.PrefsHelper
import com.norvovia.dialog.H5TopicInDialog
import com.norvovia.startServer
import com.norvovia.stopServer
import com.norvovia.ui.web.AgentActivity
import com.norvovia.utils.IntentUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.Server

/** A copied live link is recognised on return to home and the dialog offers it. */
@RunWith(RobolectricTestRunner::class)
class ClipboardTopicTest {
    private lateinit var server: Server
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        server = startServer()
        // The check runs as it does for a logged-in user; vz_encryid is the id that later shows up
        // as uid in the started link and as agentEncryId.
        PrefsHelper.putBoolean("is_login", true)
        PrefsHelper.putString("vz_encryid", "viewer-1")
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        stopServer(server)
    }

    private fun copy(text: String) {
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("link", text))
    }

    /** What HomeActivity.onResume does for a logged-in user; returns the dialog it led to, if any. */
    private fun returnHome(): H5TopicInDialog? {
        // This starts the lookup, whose answer arrives asynchronously, which is why the loop below
        // keeps idling and sleeping in real time.
        IntentUtils.getClipboardData()
        var dialog: H5TopicInDialog? = null
        // The deadline is five seconds of wall time; getting null back after it is how the second
        // call proves that nothing was offered.
        val end = System.currentTimeMillis() + 5000
        while (dialog == null && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle()
            Thread.sleep(20)
            dialog = activity.supportFragmentManager.findFragmentByTag("H5TopicInDialog") as H5TopicInDialog?
        }
        // One more idle after the dialog is found lets its views show the looked-up title and room
        // before the caller reads them.
        shadowOf(getMainLooper()).idle()
        return dialog
    }

    @Test
    fun copiedLinkIsOfferedOnceAndEnterOpensIt() {
        // The link comes after other words, so recognition must pull the URL out of the
        // surrounding text.
        copy("快来看 https://live.example/topic/501")
        val dialog = returnHome()!!
        assertEquals("Morning Live", dialog.mViewBinding.tvUrlTitle.text.toString())
        assertEquals("直播间ID：1001", dialog.mViewBinding.tvZbId.text.toString())

        dialog.mViewBinding.btnEnter.performClick()
        shadowOf(getMainLooper()).idle()
        val started: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(AgentActivity::class.java.name, started.component?.className)
        assertEquals("https://live.example/topic/501?uid=viewer-1", started.getStringExtra("topicUrl"))
        assertEquals("viewer-1", started.getStringExtra("agentEncryId"))

        // The same clipboard text is not offered a second time.
        assertNull(returnHome())
    }
}
