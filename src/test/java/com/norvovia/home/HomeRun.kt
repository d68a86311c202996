package com.norvovia.home

import android.webkit.WebView
import app.network.request.LiveApi
import app.util.PrefsStore
import com.norvovia.settle
import com.norvovia.startServer
import com.norvovia.stopServer
import com.norvovia.ui.HomeActivity
import com.norvovia.ui.web.BaseWebViewFragment
import com.vellevik.lib_base.network.NetWorkHttpManager
import kotlinx.coroutines.runBlocking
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
        runBlocking {
            val api = NetWorkHttpManager.create(LiveApi::class.java)
            api.sendLoginVerifyCode(mapOf("phone" to PHONE, "appid" to "com.norvovia"))
            val login = api.loginByPhoneV2(mapOf("phone" to PHONE, "code" to server.smsCodeFor(PHONE)))
            PrefsStore.saveCookieBean(login.getDataBean()!!)
        }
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
