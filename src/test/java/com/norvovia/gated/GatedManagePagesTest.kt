/*
 * Checks that each manage-mode web page loads a link under its expected prefix when its refresh
 * control is tapped, and loads it again on a second tap. Each page is hosted alone in a plain
 * FragmentActivity, signed in against the server started in setUp. loadsAndRefreshes drives one
 * page: it commits the fragment, lets the looper settle, clicks the view the caller's lambda
 * finds, and reads the WebView's last loaded URL through Robolectric's shadow. The test runs that
 * helper four times, each with its own fragment, prefix and control finder.
 */
package com.norvovia.gated

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.norvovia.R
import com.norvovia.settle
import com.norvovia.startServer
import com.norvovia.stopServer
import com.norvovia.ui.fragment.manage.ManageBusinessFragment
import com.norvovia.ui.fragment.manage.ManageIntroductionFragment
import com.norvovia.ui.fragment.manage.ManageMeFragment
import com.norvovia.ui.fragment.manage.ManageWorkbenchFragment
import com.norvovia.ui.web.BaseWebViewFragment
import com.norvovia.settings.signIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.Server

/** Manage mode's web pages, each started directly: the refresh button fetches the shop links and loads its page, then reloads it. */
@RunWith(RobolectricTestRunner::class)
class GatedManagePagesTest {

    /**
     * Created before each test and stopped after it, so every test signs in against its own
     * server.
     */
    private lateinit var server: Server

    @Before
    fun setUp() {
        server = startServer()
        signIn(server, "13800000006")
    }

    @After
    fun tearDown() {
        stopServer(server)
    }

    /** Starts [page] alone, taps [refresh] to load it, then taps it again to reload. */
    private fun loadsAndRefreshes(page: BaseWebViewFragment<*, *>, url: String, refresh: (View) -> View?) {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // Settles before the view is searched, so the page's startup work has run and its refresh
        // control exists.
        settle(500, 100)
        // The lambda picks this page's own control; the !! fails the test at once if the page's
        // layout has no such view.
        val button = refresh(page.requireView())!!
        button.performClick()
        settle(tick = 100)
        val web = shadowOf(page.webView)
        assertTrue(web.lastLoadedUrl, web.lastLoadedUrl.startsWith(url))

        // Loading about:blank first means the second assertion passes only if the second click
        // loads the page's link again, not because the first URL is still recorded.
        page.webView!!.loadUrl("about:blank")
        button.performClick()
        settle(500, 100)
        assertTrue(web.lastLoadedUrl, web.lastLoadedUrl.startsWith(url))
    }

    @Test
    fun eachManagePageLoadsItsLinkAndRefreshes() {
        // The four pages refresh through different controls (tvReset, btn_refresh, ivRight), so
        // each call passes its own finder lambda.
        loadsAndRefreshes(ManageIntroductionFragment.newInstance(), "https://jdt.example/") { it.findViewById(R.id.tvReset) }
        loadsAndRefreshes(ManageWorkbenchFragment.newInstance(), "https://jdt.example/work") { it.findViewById(R.id.btn_refresh) }
        loadsAndRefreshes(ManageBusinessFragment.newInstance(), "https://jdt.example/school") { it.findViewById(R.id.ivRight) }
        loadsAndRefreshes(ManageMeFragment.newInstance(), "https://jdt.example/mine") { it.findViewById(R.id.btn_refresh) }
    }
}
