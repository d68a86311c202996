/*
 * Hosts each live-tab style fragment against the local server with a signed-in user and teen mode
 * off unless a test turns it on, then drives tab clicks, search, refresh, load-more and row
 * clicks. Every wait is settle(tick = 100): it sleeps in real time for the server's replies and
 * moves the main looper's clock 100 ms per step for posted timers. Before each click,
 * RateLimiter.lastCallTime and the topic-open debounce are reset, because they persist in the
 * process between clicks. Started activities are read from the host activity's shadow. One test
 * restarts the server with an enlarged seed to check paging.
 */
package com.norvovia.gated

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.util.RateLimiter
import com.drake.brv.utils.models
import com.norvovia.R
import com.norvovia.adapter.HistoricalTopicListAdapter
import com.norvovia.bean.HistoryTopicBean
import com.norvovia.clearTopicOpenDebounce
import com.norvovia.databinding.ActivityStyle4HotListBinding
import com.norvovia.databinding.FragmentHomeListBinding
import com.norvovia.databinding.FragmentLiveHomeStyles2Binding
import com.norvovia.databinding.FragmentLiveHomeStyles3Binding
import com.norvovia.databinding.FragmentLiveHomeStyles4Binding
import com.norvovia.databinding.FragmentLiveHomeStyles5Binding
import com.norvovia.settle
import com.norvovia.startServer
import com.norvovia.stopServer
import com.norvovia.ui.activity.LiveHomeStyles4HotListActivity
import com.norvovia.ui.fragment.HistoricalTopicListFragment
import com.norvovia.ui.fragment.LiveHomeStyles2Fragment
import com.norvovia.ui.fragment.LiveHomeStyles3Fragment
import com.norvovia.ui.fragment.LiveHomeStyles4Fragment
import com.norvovia.ui.fragment.LiveHomeStyles5Fragment
import com.norvovia.ui.login.LoginRun
import com.norvovia.utils.TeenModeManager
import com.norvovia.settings.signIn
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.Server
import java.io.File

/** Live tab styles 2–5 and the Style 4 hot list, each started directly. */
@RunWith(RobolectricTestRunner::class)
class GatedLiveStylesTest {

    private lateinit var server: Server

    @Before
    fun setUp() {
        server = startServer()
        TeenModeManager.isTeenModeEnabled = false
        signIn(server, "13800000005")
    }

    @After
    fun tearDown() {
        stopServer(server)
    }


    /**
     * Reads the models bound to a list. A list without models gives an empty result, and every
     * model must be a HistoryTopicBean.
     */
    private fun titles(list: RecyclerView) = list.models.orEmpty().map { (it as HistoryTopicBean).title }

    private fun popularTitles(style: Fragment): List<String?> {
        // Takes the style's second child fragment as its popular list. The cast fails if any child
        // fragment is another type.
        val popular = style.childFragmentManager.fragments.map { it as HistoricalTopicListFragment }[1]
        return (FragmentHomeListBinding.bind(popular.requireView()).recyclerView.adapter as HistoricalTopicListAdapter).data.map { it.title }
    }

    /** Clicks the first row of [list] as a user would, past the process-wide click debounces. */
    private fun clickFirst(list: RecyclerView) {
        // Measuring and laying out at 1080×1920 makes the RecyclerView create view holders;
        // without them, findViewHolderForAdapterPosition(0) returns null.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        RateLimiter.lastCallTime = 0
        clearTopicOpenDebounce()
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.itemRootView).performClick()
    }

    @Test
    fun stylesTwoToFiveFillTheirListsFromTheServerAndOpenATopic() {
        val two = LiveHomeStyles2Fragment.newInstance()
        host(two)
        // Clicks the popular tab before waiting, so its list can be read from the second child
        // fragment afterwards.
        FragmentLiveHomeStyles2Binding.bind(two.requireView()).ivTabPopular.performClick()
        settle(tick = 100)
        assertEquals(listOf("Morning Live"), popularTitles(two))

        val three = LiveHomeStyles3Fragment.newInstance()
        host(three)
        FragmentLiveHomeStyles3Binding.bind(three.requireView()).ivTabPopular.performClick()
        settle(tick = 100)
        assertEquals(listOf("Morning Live"), popularTitles(three))

        val five = LiveHomeStyles5Fragment.newInstance()
        host(five)
        val fiveViews = FragmentLiveHomeStyles5Binding.bind(five.requireView())
        assertEquals(listOf("Morning Live"), titles(fiveViews.recyclerViewPopular))
        assertEquals(View.VISIBLE, fiveViews.popularViewCard.visibility)
        // A searched link is a viewed topic: the top list shows it after a refresh.
        fiveViews.etContent.setText("https://live.example/topic/501")
        // Reset so that the go click is not taken for a repeat of an earlier click.
        RateLimiter.lastCallTime = 0
        fiveViews.tvGo.performClick()
        settle(tick = 100)
        fiveViews.smartRefreshLayout.autoRefresh()
        settle(tick = 100)
        assertEquals(listOf("Morning Live"), titles(fiveViews.recyclerView))
        // Load-more asks for the next page, which holds nothing more.
        fiveViews.smartRefreshLayout.autoLoadMore()
        settle(tick = 100)
        assertEquals(listOf("Morning Live"), titles(fiveViews.recyclerView))

        val four = LiveHomeStyles4Fragment.newInstance()
        val activity = host(four)
        val list = FragmentLiveHomeStyles4Binding.bind(four.requireView()).recyclerView
        assertEquals(listOf("Morning Live"), titles(list))
        clickFirst(list)
        // Only the end of the started class name is checked.
        assertTrue(shadowOf(activity).nextStartedActivity.component!!.className.endsWith("TopicLiveActivity"))
    }

    @Test
    fun style4BannerShowsViewedTopicsAndItsHotListOpensAndLists() {
        val four = LiveHomeStyles4Fragment.newInstance()
        val activity = host(four)
        val views = FragmentLiveHomeStyles4Binding.bind(four.requireView())
        // With no topic viewed yet, the banner card is hidden.
        assertEquals(View.GONE, views.popularViewCard.visibility)

        // A searched link is a viewed topic: the banner shows it after a refresh.
        views.etContent.setText("https://live.example/topic/501")
        RateLimiter.lastCallTime = 0
        views.tvGo.performClick()
        settle(tick = 100)
        views.smartRefreshLayout.autoRefresh()
        settle(tick = 100)
        assertEquals(View.VISIBLE, views.popularViewCard.visibility)
        // One banner page, for the single topic viewed through the search.
        assertEquals(1, views.viewPager.adapter!!.itemCount)

        // Drops activities started earlier, so the next read is the one the popular tab opens.
        shadowOf(activity).clearNextStartedActivities()
        RateLimiter.lastCallTime = 0
        views.viewTabPopularBg.performClick()
        val hot = shadowOf(activity).nextStartedActivity
        assertEquals(LiveHomeStyles4HotListActivity::class.java.name, hot.component!!.className)

        // Starts the hot list with the very intent the tab built, so its extras arrive with it.
        val hotList = Robolectric.buildActivity(LiveHomeStyles4HotListActivity::class.java, hot).setup().get()
        settle(tick = 100)
        // Binds to the first child of the content view, which is the layout the activity set.
        val hotViews = ActivityStyle4HotListBinding.bind(hotList.findViewById<View>(android.R.id.content).let { (it as android.view.ViewGroup).getChildAt(0) })
        assertEquals(listOf("Morning Live"), titles(hotViews.recyclerView))
        assertEquals(View.GONE, hotViews.emptyLayout.visibility)
    }

    @Test
    fun hotListLoadsTheNextPageOfTopicsWithoutRepeatingTheFirst() {
        // A server with 21 topics: the hot list's first page of 20 and one more.
        val seed = JsonParser.parseString(File("stubs/server/seed.json").readText()).asJsonObject
        val topics = seed.getAsJsonArray("topics")
        // Each copy keeps every field of the first seed topic and changes only topicId to t2..t21
        // and title to Topic 2..Topic 21.
        for (i in 2..21) topics.add(topics[0].asJsonObject.deepCopy().apply { addProperty("topicId", "t$i"); addProperty("title", "Topic $i") })
        server.stop()
        // The old server is stopped first. The edited seed goes to a temp file, and startServer
        // points the app's requests at the new server's URL.
        server = startServer(File.createTempFile("seed", ".json").apply { writeText(seed.toString()) }.path)

        val hotList = Robolectric.buildActivity(LiveHomeStyles4HotListActivity::class.java).setup().get()
        settle(tick = 100)
        val views = ActivityStyle4HotListBinding.bind(hotList.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))
        assertEquals(20, titles(views.recyclerView).size)
        views.refreshLayout.autoLoadMore()
        settle(tick = 100)
        // Morning Live is the first seed topic's title. The full ordered list shows that page two
        // was appended, with no row of page one repeated.
        assertEquals(listOf("Morning Live") + (2..21).map { "Topic $it" }, titles(views.recyclerView))
    }

    @Test
    fun teenModeKeepsTopicsShutFromTheLiveTab() {
        // Set after setUp and before the fragment is created.
        TeenModeManager.isTeenModeEnabled = true
        val four = LiveHomeStyles4Fragment.newInstance()
        val activity = host(four)
        clickFirst(FragmentLiveHomeStyles4Binding.bind(four.requireView()).recyclerView)
        assertNull(shadowOf(activity).nextStartedActivity)
        // No activity starts, and the refusal is read back as the toast captured through
        // LoginRun.toast.
        assertEquals("当前处于青少年模式下，请勿查看敏感内容", LoginRun.toast())
    }
}
