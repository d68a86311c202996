/*
 * Drives the short-video home screen against a local server with a signed-in user. It covers the
 * drama home's collection entry, the switch to the recommended draw feed, and the feed overlay's
 * collect toggle and next-episode button. setUp starts the server, signs in and starts the drama
 * SDK before any screen is built, and tearDown stops the server. Every click goes through click,
 * which clears the shared rate limiter and settles before and after.
 */
package vzan.live.chuan_shan_jia

import android.app.Activity
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import app.util.RateLimiter
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.DJXSdkConfig
import com.norvovia.settings.signIn
import com.norvovia.settle
import com.norvovia.startServer
import com.norvovia.stopServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.Server
import vzan.live.chuan_shan_jia.activity.HomeShortVideoActivity
import vzan.live.chuan_shan_jia.activity.ShortPlayCollectionListActivity
import vzan.live.chuan_shan_jia.activity.ShortPlayDetailsActivity
import vzan.live.chuan_shan_jia.databinding.FragmentHomeShortVideoBinding

/** Short drama job: the short-video home tab (drama home, draw feed and its overlay). */
@RunWith(RobolectricTestRunner::class)
class HomeShortVideoTest {

    private lateinit var server: Server

    @Before
    fun setUp() {
        server = startServer()
        val app = RuntimeEnvironment.getApplication()
        signIn(server, "13800000003")
        // The drama SDK is started here; ShortVideoSdkStartTest shows the tab starting it as the app does.
        DJXSdk.init(app, "", DJXSdkConfig.Builder().build())
        // The start callback is ignored; idling the main looper runs what the start posted before
        // the screen is built.
        DJXSdk.start { _, _, _ -> }
        shadowOf(getMainLooper()).idle()
    }

    @After
    fun tearDown() {
        stopServer(server)
    }

    private fun click(view: View) {
        // RateLimiter keeps one shared timestamp, so it is cleared and time is let pass before
        // each click; otherwise a click soon after the previous one could be dropped.
        RateLimiter.lastCallTime = 0
        settle(300, 100)
        view.performClick()
        settle(tick = 100)
    }

    @Test
    fun dramaHomeOpensTheListsAndTheFeedOverlayCollectsAndOpensTheNextEpisode() {
        val activity: Activity = Robolectric.buildActivity(HomeShortVideoActivity::class.java).setup().get()
        // The long settle gives the screen time to build its fragments. The drama home starts
        // selected, so the aggregation icon shows its highlight.
        settle(2500, 100)
        val fragment = (activity as HomeShortVideoActivity).supportFragmentManager.findFragmentById(R.id.fragment_container)!!
        val views = FragmentHomeShortVideoBinding.bind(fragment.requireView())
        assertEquals(View.VISIBLE, views.ivBack.visibility)
        val home = fragment.childFragmentManager.fragments.single()
        assertEquals(R.mipmap.icon_short_play_aggregation_highlight, shadowOf(views.ivAggregation.drawable).createdFromResId)

        // The page's entry buttons open the app's lists.
        click(home.requireView().findViewById(R.id.ivMyCollection))
        assertEquals(ShortPlayCollectionListActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // The draw feed plays the first drama under the app's overlay.
        click(views.tabRecommended)
        settle(1500, 100)
        assertEquals(R.mipmap.icon_short_play_recommended_highlight, shadowOf(views.ivRecommended.drawable).createdFromResId)
        // Switching tabs hides the drama home rather than removing it, so the draw feed is the
        // other child fragment.
        val draw = fragment.childFragmentManager.fragments.first { it !== home }
        assertTrue(home.isHidden)
        val overlay = draw.requireView()
        assertEquals("Drama One", overlay.findViewById<TextView>(R.id.tvTitle).text.toString())
        val collect = overlay.findViewById<TextView>(R.id.tvCollection)
        assertEquals("收藏", collect.text.toString())

        click(overlay.findViewById(R.id.itemCollection))
        assertEquals("已收藏", collect.text.toString())
        // The server must now hold the collected drama's id, 9001.
        val ids = runBlocking { quavomex.api.QuavomexManager.fetchIds() }.getDataBean()
        assertEquals(listOf(9001L), ids)

        // A failed save rolls the button back.
        server.expireTokens()
        // With the tokens expired the un-collect fails, so the label must stay 已收藏 instead of
        // going back to 收藏.
        click(overlay.findViewById(R.id.itemCollection))
        assertEquals("已收藏", collect.text.toString())

        click(overlay.findViewById(R.id.itemNextEpisode))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ShortPlayDetailsActivity::class.java.name, next.component!!.className)
        // The default of 0 makes a missing dramaId fail the check.
        assertEquals(9001L, next.getLongExtra("dramaId", 0))
    }
}
