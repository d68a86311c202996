/*
 * Checks that the shop room switch lists rooms from the viewer's watch history and returns the id
 * of the room picked. The test first records a watch through the same API call the typed-link
 * lookup uses, with the viewer id set in preferences. It then opens the switch screen, which loads
 * its list asynchronously, and polls until the adapter has rows. Finally it measures and lays out
 * the RecyclerView by hand so that a row view exists to read and click.
 */
package com.norvovia.topics

import android.app.Activity
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.network.request.ApiClient
import app.util.PrefsHelper
import com.norvovia.R
import com.norvovia.startServer
import com.norvovia.stopServer
import com.norvovia.ui.home.ShopLiveSwitchActivity
import android.widget.TextView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.Server

/** Shop live-room switch: the rooms offered are the ones this user recently watched on the server. */
@RunWith(RobolectricTestRunner::class)
class ShopLiveSwitchTest {
    private lateinit var server: Server

    @Before
    fun setUp() {
        server = startServer()
        // This is the same id sent as cookieVal with the watch call below.
        PrefsHelper.putString("vz_encryid", "viewer-1")
    }

    @After
    fun tearDown() {
        stopServer(server)
    }

    @Test
    fun recentRoomsComeFromWatchedTopicsAndPickingOneReturnsItsId() {
        // Watching topic 501 (room 1001) through the typed-link lookup records it for this viewer.
        runBlocking {
            // runBlocking waits for the suspend call, so the watch is recorded before the screen
            // asks for its list.
            ApiClient.fetchHistoryTopicByMap(hashMapOf("url" to "https://live.example/topic/501", "cookieVal" to "viewer-1"))
        }
        val activity = Robolectric.buildActivity(ShopLiveSwitchActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        val end = System.currentTimeMillis() + 5000
        // itemCount stays 0 (or the adapter null) until the list answer is posted back; the loop
        // waits for it for up to five seconds.
        while ((list.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(1, list.adapter?.itemCount)
        // A layout pass is forced so the adapter binds a row view, since getChildAt reads laid-out
        // children, not adapter items.
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        val row = list.getChildAt(0)
        assertEquals("Demo Room", row.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals("ID 1001", row.findViewById<TextView>(R.id.tv_desc).text.toString())

        row.findViewById<android.view.View>(R.id.itemRootView).performClick()

        // Clicking a row closes the screen with RESULT_OK and puts the room id under
        // EXTRA_DATA_ID.
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("1001", shadowOf(activity).resultIntent.getStringExtra(ShopLiveSwitchActivity.EXTRA_DATA_ID))
    }
}
