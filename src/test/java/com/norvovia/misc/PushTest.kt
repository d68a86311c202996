/*
 * Covers two push paths under Robolectric. A JPushActivity started with a JSON payload in its
 * JMessageExtra extra passes the n_extras type and link on to HomeActivity, records the link's
 * zbid value as the first saved room, and finishes. Separately, a signed-in cookie and a message
 * setting with one enabled and one disabled subscription are stored and
 * JPushNotificationUtils.setTags is called. The lines logged under the receiver's tag then show
 * which tags and alias were reported.
 */
package com.norvovia.misc

import android.content.Intent
import android.os.Looper.getMainLooper
import app.util.LiveRoomNotificationUtils
import app.util.PrefsStore
import com.norvovia.jpush.JPushActivity
import com.norvovia.ui.HomeActivity
import com.norvovia.utils.JPushNotificationUtils
import com.vellevik.lib_base.bean.CookieBean
import com.vellevik.lib_base.bean.LiveSubscribeBean
import com.vellevik.lib_base.bean.MsgSettingBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** Push jobs: a notification click opens the page its extras name; tag and alias results reach the app's receiver. */
@RunWith(RobolectricTestRunner::class)
class PushTest {


    @Test
    fun notificationClickSavesTheRoomAndOpensTheLinkThroughHome() {
        val link = "https://live.example/topic/501?zbid=1001"
        // Type and link are nested under n_extras; the link's zbid=1001 is the value later found
        // as the saved room.
        val payload = """{"msg_id":"7","rom_type":0,"n_extras":{"type":"live","link":"$link"}}"""
        val controller = Robolectric.buildActivity(
            JPushActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), JPushActivity::class.java).putExtra("JMessageExtra", payload)
        ).setup()
        // The activity hands the type and link to HomeActivity as the type and content extras
        // instead of opening the link itself.
        val opened = shadowOf(controller.get()).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, opened.component!!.className)
        assertEquals("live", opened.getStringExtra("type"))
        assertEquals(link, opened.getStringExtra("content"))
        assertEquals("1001", LiveRoomNotificationUtils.loadFirstZbid())
        // It finishes right after forwarding, so the activity leaves nothing behind.
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun subscribedRoomsBecomeTagsAndTheUserTheAliasReportedToTheReceiver() {
        PrefsStore.saveCookieBean(CookieBean(id = "10001", encryId = "e1", unionid = "u", phone = "13800000005", authorization = "Bearer t"))
        PrefsStore.saveMsgSetting(MsgSettingBean(liveStreamAlertEnable = "1", liveSubscribe = mutableListOf(
            LiveSubscribeBean("1", "1001"), LiveSubscribeBean("0", "1002"))))
        // Cleared so only the log lines from this setTags call are searched.
        ShadowLog.clear()
        JPushNotificationUtils.setTags(false)
        shadowOf(getMainLooper()).idle()
        val results = ShadowLog.getLogsForTag("JIGUANG").map { it.msg }
        // Only room 1001, whose subscription flag is "1", becomes a tag, prefixed with prod_;
        // 1002, flagged "0", is left out.
        assertTrue(results.toString(), results.any { it.startsWith("[tags] sequence 1 done: [prod_1001]") })
        // The alias is the stored cookie's id 10001 with the same prod_ prefix, not its encryId.
        assertTrue(results.toString(), results.any { it.startsWith("[alias] sequence 1 done: prod_10001") })
    }
}
