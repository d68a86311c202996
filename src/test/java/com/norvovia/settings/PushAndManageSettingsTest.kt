/*
 * Runs the push settings page and the manage settings screen against a local Server. start
 * launches the server and signs a phone in on it, and stop shuts it down after each test. The push
 * test seeds the server's message setting through ApiClient, opens PushSetActivity and flips the
 * page's subscribe switch through its bridge. It then checks both the server's copy and the tag
 * set kept in shared preferences. The manage test waits for the server profile to load, then
 * drives the update, agreement and logout rows.
 */
package com.norvovia.settings

import android.content.Context
import android.os.Looper.getMainLooper
import android.view.View
import app.dialog.UpdateDialog
import app.network.request.ApiClient
import app.util.PrefsHelper
import app.util.PrefsStore
import com.google.gson.Gson
import com.norvovia.R
import com.norvovia.databinding.FragmentManageSettingsBinding
import com.norvovia.startServer
import com.norvovia.stopServer
import com.norvovia.ui.activity.ManageSettingsActivity
import com.norvovia.ui.activity.PushSetActivity
import com.norvovia.ui.fragment.PushSetH5Fragment
import com.norvovia.ui.fragment.manage.ManageSettingsFragment
import com.norvovia.until
import com.vellevik.lib_base.bean.LiveSubscribeBean
import com.vellevik.lib_base.bean.MsgSettingBean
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
import org.robolectric.shadows.ShadowDialog
import server.Server

/** Push settings and manage settings jobs, signed in on the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class PushAndManageSettingsTest {

    private lateinit var server: Server

    @Before
    fun start() {
        // Started before signIn, which asks this server for an SMS code and stores the returned
        // session cookie.
        server = startServer()
        signIn(server)
    }

    @After
    fun stop() {
        stopServer(server)
    }

    /**
     * Reads the tag set kept in a shared preferences file; null means no tags are set.
     */
    private fun jpushTags(): Set<String>? = RuntimeEnvironment.getApplication()
        .getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).getStringSet("tags", null)

    @Test
    fun thePushPageSwitchSavesTheSettingOnTheServerAndTagsTheSubscribedRooms() {
        // A room subscribed earlier, alerts off.
        runBlocking {
            // Puts on the server a setting with alerts off and room 77 subscribed, so the page
            // opens with that state.
            ApiClient.fetchMsgSetting(Gson().toJson(MsgSettingBean(appid = "YOUR_APP_ID", liveStreamAlertEnable = "0",
                liveSubscribe = mutableListOf(LiveSubscribeBean("1", "77")))))
        }
        val activity = Robolectric.buildActivity(PushSetActivity::class.java).setup().get()
        // Waits until the page has copied the server setting into PrefsStore before the switch is
        // touched.
        until { PrefsStore.msgSetting?.liveSubscribe?.size == 1 }
        val page = activity.supportFragmentManager.fragments.filterIsInstance<PushSetH5Fragment>().single()

        // The page's switch, as the page calls it.
        page.androidBridge.setOpenSubscribeMsg("1")
        // Turning alerts on tags the subscribed room 77 as prod_77 and saves "1" on the server,
        // read back with the alternate fetch.
        until { jpushTags() == setOf("prod_77") }
        val stored = runBlocking { ApiClient.fetchMsgSettingAlt(hashMapOf("appid" to "YOUR_APP_ID")) }.data!!
        assertEquals("1", stored.liveStreamAlertEnable)

        page.androidBridge.setOpenSubscribeMsg("0")
        // Turning them off stores "0" locally and clears the tag set completely.
        until { PrefsStore.msgSetting?.liveStreamAlertEnable == "0" && jpushTags() == null }
    }

    @Test
    fun manageSettingsShowsTheServersProfileAndRunsItsRows() {
        // Cleared so the nickname row must show what the server profile returns, which for this
        // account is the signed-in phone number.
        PrefsHelper.putString("vz_nickname", "")
        val activity = Robolectric.buildActivity(ManageSettingsActivity::class.java).setup().get()
        shadowOf(getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<ManageSettingsFragment>().single()
        val b = fragment.getBinding() as FragmentManageSettingsBinding
        until { b.tvNickname.text.toString() == "13800000009" }
        assertEquals("1.0.0", b.tvVersion.text.toString())

        b.checkUpdateItem.performClick()
        until { ShadowDialog.getLatestDialog() is UpdateDialog }
        // Cancels the update so the next row can be clicked with no dialog in front of it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvCancel).performClick()

        b.userAgreementItem.performClick()
        assertTrue(shadowOf(activity).nextStartedActivity.toUri(0).contains("userAgreement"))

        b.logoutItem.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm).performClick()
        until { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("com.norvovia.ui.login.GuidanceActivity", shadowOf(activity).nextStartedActivity.component!!.className)
        // Logout both opens GuidanceActivity and empties the stored token.
        assertTrue(PrefsStore.token.isNullOrEmpty())
    }
}
