/*
 * Drives two screens that need a signed-in user, each hosted alone through host(). The first is
 * the live tab in its style-1 layout, with its recent and popular topic lists. The second is the
 * manage home list of projects. The live test searches a topic link, checks it appears under both
 * lists, then taps the first row and expects a TopicLiveActivity start. The manage test narrows
 * the project list by choosing options from the category and area drop-downs, and checks that a
 * refresh keeps the filter.
 */
package com.norvovia.gated

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.util.RateLimiter
import com.drake.brv.utils.models
import com.norvovia.R
import com.norvovia.bean.recordsBean
import com.norvovia.adapter.HistoricalTopicListAdapter
import com.norvovia.clearTopicOpenDebounce
import com.norvovia.databinding.FragmentHomeListBinding
import com.norvovia.databinding.FragmentLiveHomeStyles1Binding
import com.norvovia.databinding.FragmentManageHomeBinding
import com.norvovia.settle
import com.norvovia.startServer
import com.norvovia.stopServer
import com.norvovia.ui.fragment.HistoricalTopicListFragment
import com.norvovia.ui.fragment.LiveHomeFragment
import com.norvovia.ui.fragment.LiveHomeStyles1Fragment
import com.norvovia.ui.fragment.manage.ManageHomeFragment
import com.norvovia.settings.signIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.Server

/** Gated screens, started directly: the live tab (style 1 and its topic lists) and manage mode. */
@RunWith(RobolectricTestRunner::class)
class GatedScreensTest {

    /**
     * Started fresh in setUp and stopped in tearDown, so each test signs in against its own
     * server.
     */
    private lateinit var server: Server

    @Before
    fun setUp() {
        server = startServer()
        signIn(server, "13800000004")
    }

    @After
    fun tearDown() {
        stopServer(server)
    }


    /**
     * Reads titles from the adapter's data rather than from laid-out rows, so it works before the
     * RecyclerView has been measured.
     */
    private fun titles(list: HistoricalTopicListFragment) =
        (FragmentHomeListBinding.bind(list.requireView()).recyclerView.adapter as HistoricalTopicListAdapter).data.map { it.title }

    @Test
    fun liveTabSearchesATopicThenListsItUnderRecentAndOpensIt() {
        val live = LiveHomeFragment.newInstance()
        val activity = host(live)
        // The style fragment sits inside the live tab's frame_container; the cast fails the test
        // if another style was chosen.
        val style = live.childFragmentManager.findFragmentById(R.id.frame_container) as LiveHomeStyles1Fragment
        // Destructuring takes the first two child fragments as recent and popular, in that order;
        // the casts fail if any child is not a HistoricalTopicListFragment.
        val (recent, popular) = style.childFragmentManager.fragments.map { it as HistoricalTopicListFragment }
        val views = FragmentLiveHomeStyles1Binding.bind(style.requireView())
        // The recent list starts empty, so the later Morning Live entry can only come from the
        // search.
        assertEquals(emptyList<String>(), titles(recent))

        // A searched link is a viewed topic: reselecting the tab reloads the list that shows, the recent one.
        views.etContent.setText("https://live.example/topic/501")
        views.tvSearch.performClick()
        settle(tick = 100)
        style.onTagChanged("")
        settle(tick = 100)
        assertEquals(listOf("Morning Live"), titles(recent))

        // The popular list is the server's vouched topics.
        views.ivTabPopular.performClick()
        settle(tick = 100)
        // Confirms the tab click switched which list is shown before that list's data is read.
        assertTrue(popular.isVisible)
        assertEquals(listOf("Morning Live"), titles(popular))

        views.ivTabRecently.performClick()
        settle(tick = 100)
        assertEquals(listOf("Morning Live"), titles(recent))

        val list = FragmentHomeListBinding.bind(recent.requireView()).recyclerView
        // A RecyclerView creates view holders only after measure and layout; the 1080 by 1920 pass
        // gives row 0 room, so findViewHolderForAdapterPosition(0) is not null.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // Both click guards are reset so the row click is not dropped because of an earlier
        // click's time kept in statics.
        RateLimiter.lastCallTime = 0
        clearTopicOpenDebounce()
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The started intent is read from the hosting activity's shadow, and only its class name's
        // ending is checked.
        val opened = shadowOf(activity).nextStartedActivity
        assertTrue(opened.component!!.className.endsWith("TopicLiveActivity"))
    }

    @Test
    fun manageHomeListsProjectsByTheChosenCategoryAndProvince() {
        val manage = ManageHomeFragment.newInstance()
        host(manage)
        val views = FragmentManageHomeBinding.bind(manage.requireView())
        val list: RecyclerView = views.recyclerView
        // Reads the list's bound models, treating a null list as empty and casting each model to
        // recordsBean.
        fun names() = list.models.orEmpty().map { (it as recordsBean).name }
        /** Opens [filter]'s drop-down and taps the option labelled [label]. */
        fun choose(filter: View, label: String) {
            filter.performClick()
            // The drop-down is the application's latest popup window; its content's first child
            // holds one row per option, and each row's first child is the label TextView.
            val rows = ((shadowOf(manage.requireActivity().application).latestPopupWindow.contentView as ViewGroup).getChildAt(0) as ViewGroup).children
            // first throws if no row carries that label, which fails the test.
            rows.first { ((it as ViewGroup).getChildAt(0) as TextView).text == label }.performClick()
            settle(tick = 100)
        }
        // Unfiltered, the list holds three projects and the empty view stays hidden.
        assertEquals(listOf("Project One", "Project Two", "Project Three"), names())
        assertEquals(View.GONE, views.emptyView.root.visibility)

        // Filters combine: Food keeps projects One and Three, then Shanghai narrows the list to
        // Three alone.
        choose(views.llCategoryFilter, "Food")
        assertEquals(listOf("Project One", "Project Three"), names())
        choose(views.llAreaFilter, "Shanghai")
        assertEquals(listOf("Project Three"), names())

        // autoRefresh reloads with the chosen filters still applied, so the result stays Project
        // Three.
        views.refreshLayout.autoRefresh()
        settle(tick = 100)
        assertEquals(listOf("Project Three"), names())
    }
}
