package com.norvovia.home

import app.network.request.ApiClient
import app.util.LiveRoomNotificationUtils
import app.util.PrefsStore
import com.norvovia.dialog.PushDialog
import com.norvovia.settle
import com.norvovia.ui.HomeActivity
import com.norvovia.until
import com.vellevik.lib_base.bean.LiveSubscribeBean
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The push prompt from the home's own start: the server's reminder switch raises the push prompt at most once a day per room. */
@RunWith(RobolectricTestRunner::class)
class HomePushPromptTest {
    private lateinit var run: HomeRun

    @After
    fun stop() = run.stop()

    private fun prompt(home: HomeActivity) = home.supportFragmentManager.findFragmentByTag("PushDialog") as PushDialog?

    private fun startHome(seed: String = "stubs/server/seed.json"): HomeActivity {
        if (!::run.isInitialized) run = HomeRun(seed)
        LiveRoomNotificationUtils.saveFirstZbid("1001")
        return run.start()
    }

    @Test
    fun switchOnPromptsOncePerDayAndConfirmSubscribesTheRoom() {
        var home = startHome()
        until { prompt(home) != null }
        prompt(home)!!.mViewBinding.tvCancel.performClick()

        // Still not subscribed, but asked less than 24 h ago.
        assertNull(prompt(startHome()))

        // A day later (the app reads the wall clock, which the test cannot move).
        PrefsStore.saveSubscriptionTime("1001", PrefsStore.getSubscriptionTime("1001") - home.viewModel.cacheDurationMs)
        home = startHome()
        until { prompt(home) != null }
        prompt(home)!!.mViewBinding.tvConfirm.performClick()
        settle()
        val saved = runBlocking { ApiClient.fetchMsgSettingAlt(hashMapOf("appid" to "YOUR_APP_ID")) }.data!!
        assertEquals("1", saved.liveStreamAlertEnable)
        assertEquals(listOf(LiveSubscribeBean("1", "1001")), saved.liveSubscribe)
        assertNull(prompt(home))
    }

    @Test
    fun switchOffAsksForNoSettingAndShowsNoPrompt() {
        val seed = File.createTempFile("seed", ".json").apply {
            writeText(File("stubs/server/seed.json").readText().replace("\"broadcastReminderSwitch\": true", "\"broadcastReminderSwitch\": false"))
        }
        val home = startHome(seed.path)
        seed.delete()
        // No /v1/app-msg-setting/view: nothing stored its answer.
        assertNull(PrefsStore.msgSetting?.id)
        assertNull(prompt(home))
    }
}
