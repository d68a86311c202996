package vzan.live.chuan_shan_jia

import ads.quavomex.utils.QuavomexOpenGrayUtils
import ads.quavomex.utils.QuavomexSdkInitUtils
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.bridge.NewAndroidInterface
import app.util.LiveRoomNotificationUtils
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.norvovia.home.HomeRun
import com.norvovia.settle
import com.norvovia.ui.web.BaseWebViewFragment
import com.norvovia.until
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import vzan.live.chuan_shan_jia.activity.HomeShortVideoActivity

/**
 * Short drama job: the page's short-video entry opens the tab, which starts the ad SDK (with the app
 * id the source gives) and the drama SDK through the live room's gray switch.
 */
@RunWith(RobolectricTestRunner::class)
class ShortVideoSdkStartTest {

    private lateinit var run: HomeRun

    @Before
    fun setUp() {
        run = HomeRun()
        LiveRoomNotificationUtils.saveFirstZbid("1001")
        // The flag and the ad SDK's readiness are process-wide; each run starts closed and not started.
        QuavomexOpenGrayUtils.getGrayState().value = false
        TTAdSdk::class.java.getDeclaredField("ready").apply { isAccessible = true }.setBoolean(null, false)
    }

    @After
    fun tearDown() = run.stop()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun thePageEntryOpensTheTabWhichStartsTheSdksAndListsTheDramas() {
        val home = run.start()
        home.binding.llTabWe.performClick()
        settle()
        val page = home.supportFragmentManager.findFragmentByTag(home.viewModel.tbsWeRoute) as BaseWebViewFragment<*, *>
        // The tab click's debounce (200 ms) passes before the page's call.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
        (shadowOf(HomeRun.webViewOf(page)).getJavascriptInterface("android") as NewAndroidInterface).openShortVideo()
        settle()
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(HomeShortVideoActivity::class.java.name, opened.component?.className)

        val activity = Robolectric.buildActivity(HomeShortVideoActivity::class.java, opened).setup().get()
        val end = System.currentTimeMillis() + 4000
        while (System.currentTimeMillis() < end && QuavomexSdkInitUtils.sdkReadyFlow.value != true) {
            Thread.sleep(50)
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        }
        assertTrue(QuavomexOpenGrayUtils.isOpenGray())
        assertTrue(TTAdSdk.isSdkReady())
        assertEquals(true, QuavomexSdkInitUtils.sdkReadyFlow.value)
        // The tab's retry after the SDK start builds the drama home page, which lists the server's dramas.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(1500))
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
        val dramaHome = fragment.childFragmentManager.fragments.single()
        until { texts(dramaHome.requireView()).contains("Drama One") }
    }
}
