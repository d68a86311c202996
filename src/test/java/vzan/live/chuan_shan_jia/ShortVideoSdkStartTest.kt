package vzan.live.chuan_shan_jia

import ads.quavomex.utils.QuavomexOpenGrayUtils
import ads.quavomex.utils.QuavomexSdkInitUtils
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.network.request.LiveApi
import app.util.LiveRoomNotificationUtils
import app.util.PrefsStore
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.vellevik.lib_base.network.NetWorkHttpManager
import com.vellevik.lib_base.network.ServerRedirect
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
import server.Server
import vzan.live.chuan_shan_jia.activity.HomeShortVideoActivity

/** Short drama job: the short-video tab starts the drama SDK through the live room's gray switch. */
@RunWith(RobolectricTestRunner::class)
class ShortVideoSdkStartTest {

    private lateinit var server: Server

    @Before
    fun setUp() {
        server = Server(0).start()
        System.setProperty(ServerRedirect.PROPERTY, server.url())
        val app = RuntimeEnvironment.getApplication()
        runBlocking {
            val api = NetWorkHttpManager.create(LiveApi::class.java)
            api.sendLoginVerifyCode(mapOf("phone" to "13800000004", "appid" to "com.norvovia"))
            PrefsStore.saveCookieBean(api.loginByPhoneV2(mapOf("phone" to "13800000004", "code" to server.smsCodeFor("13800000004")!!)).getDataBean()!!)
        }
        LiveRoomNotificationUtils.saveFirstZbid("1001")
        // The flag is process-wide; each run starts closed.
        QuavomexOpenGrayUtils.getGrayState().value = false
        // The ad account's app id is kept out of this source, so the test gives the ad SDK one.
        TTAdSdk.init(app, TTAdConfig.Builder().appId("test-app").build())
        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() {}
            override fun fail(code: Int, msg: String?) {}
        })
        shadowOf(getMainLooper()).idle()
    }

    @After
    fun tearDown() {
        System.clearProperty(ServerRedirect.PROPERTY)
        server.stop()
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theTabFetchesTheOpenGraySwitchStartsTheDramaSdkAndListsTheDramas() {
        val activity = Robolectric.buildActivity(HomeShortVideoActivity::class.java).setup().get()
        val end = System.currentTimeMillis() + 4000
        while (System.currentTimeMillis() < end && QuavomexSdkInitUtils.sdkReadyFlow.value != true) {
            Thread.sleep(50)
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        }
        assertTrue(QuavomexOpenGrayUtils.isOpenGray())
        assertEquals(true, QuavomexSdkInitUtils.sdkReadyFlow.value)
        // The tab's retry after the SDK start builds the drama home page.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(1500))
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
        val home = fragment.childFragmentManager.fragments.single()
        assertTrue(texts(home.requireView()).contains("Drama One"))
    }
}
