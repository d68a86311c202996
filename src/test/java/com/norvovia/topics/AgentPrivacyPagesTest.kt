/*
 * Drives the agent page and the privacy or agreement page the way a real caller does. An
 * IntentUtils start call on a bare host activity records an intent, and the test takes that intent
 * from the host's shadow and builds the target activity from it. It then idles the main looper so
 * the page's fragment and WebView can load. Assertions read the WebView shadow's last loaded
 * address and check what back does to finishing. The X5 case flips a shared preference and
 * restores it in finally, so later tests see the default web engine.
 */
package com.norvovia.topics

import android.content.Intent
import android.net.Uri
import android.os.Looper.getMainLooper
import android.view.View
import android.webkit.WebView
import app.util.PrefsStore
import com.norvovia.ui.web.tbs.AgentTbsFragment
import androidx.fragment.app.FragmentActivity
import com.norvovia.ui.fragment.PrivacyPolicyFragment
import com.norvovia.ui.web.AgentActivity
import com.norvovia.ui.web.AgentFragment
import com.norvovia.ui.web.PrivacyPolicyActivity
import com.norvovia.utils.IntentUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The agent page and the privacy / agreement page load the address they were started with. */
@RunWith(RobolectricTestRunner::class)
class AgentPrivacyPagesTest {
    /**
     * A plain FragmentActivity is enough as the launcher, since it only has to record the intents
     * that the start helpers fire; setUp builds a new one for each test.
     */
    private lateinit var host: FragmentActivity

    @Before
    fun setUp() {
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    /**
     * Each call consumes the oldest recorded start, so successive calls return different intents,
     * and a call made before any start helper has run yields null.
     */
    private fun startedIntent(): Intent = shadowOf(host).nextStartedActivity

    @Test
    fun agentPageLoadsItsLinkAndBackClosesIt() {
        // The second argument is not a link: the assertion below finds it as the view model's
        // lastUrl, while the first argument is what the WebView loads.
        IntentUtils.startAgentActivity(host, "https://agent.example/reg?uid=viewer-1", "agent-7")
        val agent = Robolectric.buildActivity(AgentActivity::class.java, startedIntent()).setup().get()
        // Fragment commits and the first load are posted to the main looper, so without this idle
        // the fragment list would be empty and lastLoadedUrl unset.
        shadowOf(getMainLooper()).idle()
        val page = agent.supportFragmentManager.fragments.filterIsInstance<AgentFragment>().single()

        assertEquals("agent-7", page.webViewModel.lastUrl)
        // The address is parsed rather than compared whole, so the page may add parameters of its
        // own; only host plus path and uid are pinned, e.g. agent.example + /reg gives
        // agent.example/reg.
        val loaded = Uri.parse(shadowOf(page.webView).lastLoadedUrl)
        assertEquals("agent.example/reg", loaded.host + loaded.path)
        assertEquals("viewer-1", loaded.getQueryParameter("uid"))

        // The plain WebView has no history to go back through, so back goes straight to closing
        // the activity.
        agent.onBackPressedDispatcher.onBackPressed()
        assertTrue(agent.isFinishing)
    }

    @Test
    fun x5AgentPageBackGoesBackAPageFirst() {
        // This switches the agent page to its X5 fragment; the flag lives in shared preferences,
        // which is why finally turns it off again.
        PrefsStore.setWebTbs(true)
        try {
            IntentUtils.startAgentActivity(host, "https://agent.example/reg?uid=viewer-1", "agent-7")
            val agent = Robolectric.buildActivity(AgentActivity::class.java, startedIntent()).setup().get()
            shadowOf(getMainLooper()).idle()
            val page = agent.supportFragmentManager.fragments.filterIsInstance<AgentTbsFragment>().single()
            // The X5 fragment's view is cast to a system WebView so that Robolectric's WebView
            // shadow can fake its history.
            val web = shadowOf(page.webView!!.view as WebView)
            // Reporting a page to return to means back must step the web history once instead of
            // finishing.
            web.setCanGoBack(true)
            agent.onBackPressedDispatcher.onBackPressed()
            assertEquals(1, web.goBackInvocations)
            assertFalse(agent.isFinishing)
        } finally {
            PrefsStore.setWebTbs(false)
        }
    }

    @Test
    fun agreementPageLoadsItsLinkWithTheAddressLineHidden() {
        IntentUtils.startPrivacyPolicyActivity(host, "https://www.example/agreement.html")
        val privacy = Robolectric.buildActivity(PrivacyPolicyActivity::class.java, startedIntent()).setup().get()
        shadowOf(getMainLooper()).idle()
        // The cast pins the fragment type; any other fragment class fails here with a
        // ClassCastException, before any assertion runs.
        val page = privacy.getFragment() as PrivacyPolicyFragment

        // startsWith lets the page append to the address it was given.
        assertTrue(shadowOf(page.webView).lastLoadedUrl.startsWith("https://www.example/agreement.html"))
        assertEquals(View.GONE, page.binding.urlTextView.visibility)
    }
}
