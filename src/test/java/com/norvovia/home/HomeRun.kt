package com.norvovia.home

import android.webkit.WebView
import com.norvovia.settings.signIn
import com.norvovia.settle
import com.norvovia.startServer
import com.norvovia.stopServer
import com.norvovia.ui.HomeActivity
import com.norvovia.ui.web.BaseWebViewFragment
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import server.Server

/** A logged-in user on the stand-in server, and HomeActivity started for them (the home tests' common start). */
class HomeRun(seed: String = "stubs/server/seed.json") {
    val server: Server = startServer(seed)

    init {
        // A device has been up a while; Robolectric's clock restarts near 0 for each test while the app's
        // click debounces keep their last time in statics, so each run starts a minute later than the one before.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(++runs))
        signIn(server, PHONE)
    }

    fun start(build: ActivityController<HomeActivity> = Robolectric.buildActivity(HomeActivity::class.java)): HomeActivity {
        val activity = build.setup().get()
        settle()
        return activity
    }

    fun stop() {
        stopServer(server)
    }

    companion object {
        const val PHONE = "13800000001"
        private var runs = 0L

        fun webViewOf(fragment: BaseWebViewFragment<*, *>): WebView = fragment.agentWeb!!.agentWebView().getWebView()!!
    }
}
