/*
 * Signs one user in through HomeRun, then logs a second phone in directly through LiveApi to get
 * that user's encryId. It passes that id to the web tab's android bridge through switchAccount. It
 * waits until HomeActivity is finishing, then checks that the stored encryId is the second user's
 * and that the page's Authorization was removed from localStorage. It also checks that a new
 * HomeActivity was started with FLAG_ACTIVITY_CLEAR_TASK, that the short-drama login state is
 * false and that the shop tab is selected again.
 */
package com.norvovia.home

import android.content.Intent
import ads.quavomex.utils.QuavomexLoginUtils
import app.bridge.NewAndroidInterface
import app.network.request.LiveApi
import app.util.LiveRoomNotificationUtils
import app.util.PrefsStore
import com.norvovia.settle
import com.norvovia.ui.HomeActivity
import com.norvovia.ui.web.BaseWebViewFragment
import com.norvovia.until
import com.vellevik.lib_base.network.NetWorkHttpManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A page switches the account; the web tab's collector restarts home and HomeActivity takes the 655367 event. */
@RunWith(RobolectricTestRunner::class)
class AccountChangeTest {
    private lateinit var run: HomeRun

    @After
    fun stop() = run.stop()

    @Test
    fun aPageSwitchingAccountRestartsHomeForTheOtherUser() {
        run = HomeRun()
        // Sets up a user who agreed to the protocol and chose room 1001, before home starts.
        PrefsStore.markProtocolShown()
        LiveRoomNotificationUtils.saveFirstZbid("1001")
        // The second user logs in on the same server: a code is requested, then read back with
        // smsCodeFor. runBlocking finishes both calls before home starts.
        val other = runBlocking {
            val api = NetWorkHttpManager.create(LiveApi::class.java)
            api.sendLoginVerifyCode(mapOf("phone" to "13800000009", "appid" to "com.norvovia"))
            api.loginByPhoneV2(mapOf("phone" to "13800000009", "code" to run.server.smsCodeFor("13800000009"))).getDataBean()!!.encryId!!
        }
        val home = run.start()
        home.binding.llTabWe.performClick()
        settle()
        assertEquals(home.viewModel.tbsWeRoute, home.viewModel.pageStyleState.value)
        val page = home.supportFragmentManager.findFragmentByTag(home.viewModel.tbsWeRoute) as BaseWebViewFragment<*, *>
        val web = shadowOf(HomeRun.webViewOf(page))
        // Before the switch, the stored encryId belongs to the first user and is not empty, so the
        // later equality proves that the switch wrote it.
        assertTrue(PrefsStore.encryId != other && PrefsStore.encryId.isNotEmpty())

        (web.getJavascriptInterface("android") as NewAndroidInterface).switchAccount("""{"cookieVal":"$other"}""")
        // Polls until home finishes, which happens once the account event restarts it.
        until { home.isFinishing }

        assertEquals(other, PrefsStore.encryId)
        assertEquals("localStorage.removeItem('Authorization');", web.lastEvaluatedJavascript)
        val restart = shadowOf(home).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, restart.component?.className)
        // Masking the flags means other flags on the restart intent do not affect the check.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // HomeActivity's handler of the event: the short-drama session is dropped and the shop tab is back.
        assertEquals(false, QuavomexLoginUtils.loginStateFlow.value)
        assertEquals(home.viewModel.shopTab, home.viewModel.pageStyleState.value)
        assertTrue(home.isFinishing)
    }
}
