package com.norvovia.gated

import android.os.Looper.getMainLooper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.network.request.LiveApi
import app.util.PrefsStore
import app.util.RateLimiter
import com.norvovia.R
import com.norvovia.adapter.HistoricalTopicListAdapter
import com.norvovia.databinding.FragmentHomeListBinding
import com.norvovia.databinding.FragmentLiveHomeStyles1Binding
import com.norvovia.databinding.FragmentManageHomeBinding
import com.norvovia.ui.fragment.HistoricalTopicListFragment
import com.norvovia.ui.fragment.LiveHomeFragment
import com.norvovia.ui.fragment.LiveHomeStyles1Fragment
import com.norvovia.ui.fragment.manage.ManageHomeFragment
import com.vellevik.lib_base.network.NetWorkHttpManager
import com.vellevik.lib_base.network.ServerRedirect
import kotlinx.coroutines.runBlocking
import com.norvovia.utils.IntentUtils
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
import java.time.Duration

/** Gated screens, started directly: the live tab (style 1 and its topic lists) and manage mode. */
@RunWith(RobolectricTestRunner::class)
class GatedScreensTest {

    private lateinit var server: Server

    @Before
    fun setUp() {
        server = Server(0).start()
        System.setProperty(ServerRedirect.PROPERTY, server.url())
        runBlocking {
            val api = NetWorkHttpManager.create(LiveApi::class.java)
            api.sendLoginVerifyCode(mapOf("phone" to "13800000004", "appid" to "com.norvovia"))
            PrefsStore.saveCookieBean(api.loginByPhoneV2(mapOf("phone" to "13800000004", "code" to server.smsCodeFor("13800000004")!!)).getDataBean()!!)
        }
    }

    @After
    fun tearDown() {
        System.clearProperty(ServerRedirect.PROPERTY)
        server.stop()
    }

    private fun settle(ms: Long = 1500) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50)
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    private fun host(fragment: Fragment): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        settle()
        return activity
    }

    private fun titles(list: HistoricalTopicListFragment) =
        (FragmentHomeListBinding.bind(list.requireView()).recyclerView.adapter as HistoricalTopicListAdapter).data.map { it.title }

    @Test
    fun liveTabSearchesATopicThenListsItUnderRecentAndOpensIt() {
        val live = LiveHomeFragment.newInstance()
        val activity = host(live)
        val style = live.childFragmentManager.findFragmentById(R.id.frame_container) as LiveHomeStyles1Fragment
        val (recent, popular) = style.childFragmentManager.fragments.map { it as HistoricalTopicListFragment }
        val views = FragmentLiveHomeStyles1Binding.bind(style.requireView())
        assertEquals(emptyList<String>(), titles(recent))

        // The popular list is the server's vouched topics.
        views.ivTabPopular.performClick()
        settle()
        assertTrue(popular.isVisible)
        assertEquals(listOf("Morning Live"), titles(popular))

        // A searched link is a viewed topic: the recent list shows it when it comes back.
        views.etContent.setText("https://live.example/topic/501")
        views.tvSearch.performClick()
        settle()
        views.ivTabRecently.performClick()
        settle()
        assertEquals(listOf("Morning Live"), titles(recent))

        val list = FragmentHomeListBinding.bind(recent.requireView()).recyclerView
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        RateLimiter.lastCallTime = 0
        IntentUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(IntentUtils, 0L)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertTrue(opened.component!!.className.endsWith("TopicLiveActivity"))
    }

    @Test
    fun manageHomeLoadsTheProjectListAndRefreshes() {
        val manage = ManageHomeFragment.newInstance()
        host(manage)
        val views = FragmentManageHomeBinding.bind(manage.requireView())
        val list: RecyclerView = views.recyclerView
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(View.GONE, views.emptyView.root.visibility)

        views.refreshLayout.autoRefresh()
        settle()
        assertEquals(1, list.adapter!!.itemCount)
    }
}
