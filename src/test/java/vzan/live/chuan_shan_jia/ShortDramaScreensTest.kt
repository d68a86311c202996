package vzan.live.chuan_shan_jia

import ads.quavomex.utils.QuavomexLoginUtils
import ads.quavomex.utils.QuavomexRecordsUpdate
import ads.quavomex.utils.QuavomexSdkInitUtils
import android.os.Looper.getMainLooper
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.RateLimiter
import com.norvovia.closeRewardedVideo
import com.norvovia.settings.signIn
import com.norvovia.settle
import com.norvovia.startServer
import com.norvovia.stopServer
import org.robolectric.shadows.ShadowDialog
import vzan.live.chuan_shan_jia.databinding.DialogAdvertisementInquiryViewBinding
import vzan.live.chuan_shan_jia.dialog.AdvertisementInquiryDialog
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.DJXSdkConfig
import com.bytedance.sdk.djx.core.business.budrama.detail.DJXDramaDetailFragment
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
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
import quavomex.api.QuavomexManager
import server.Server
import vzan.live.chuan_shan_jia.activity.ShortPlayCollectionListActivity
import vzan.live.chuan_shan_jia.bean.UpdateRecordsBean
import vzan.live.chuan_shan_jia.activity.ShortPlayDetailsActivity
import vzan.live.chuan_shan_jia.activity.ShortPlayUnlockListActivity
import vzan.live.chuan_shan_jia.databinding.ActivityShortPlayCollectionListBinding
import vzan.live.chuan_shan_jia.databinding.ActivityShortPlayUnlockListBinding
import java.io.File
import java.time.Duration

/** Short drama jobs: collection / unlock / details screens, and the watch-progress upload. */
@RunWith(RobolectricTestRunner::class)
class ShortDramaScreensTest {

    private lateinit var server: Server

    @Before
    fun setUp() {
        // The server's report time is one second here, so the upload comes within the test.
        val seed = File.createTempFile("seed", ".json").apply {
            writeText(File("stubs/server/seed.json").readText().replace("\"watchReportTime\": 10", "\"watchReportTime\": 1"))
        }
        server = startServer(seed.path)
    }

    @After
    fun tearDown() {
        TTRewardVideoAd.grantRewards(false)
        stopServer(server)
    }

    private fun logIn() = signIn(server, "13800000002")

    private fun content(activity: Activity): View = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

    /** The "看到第 N 集" text of a list's first row. */
    private fun firstEpisode(list: RecyclerView): String {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvShortPlayEpisode).text.toString()
    }

    @Test
    fun collectionListShowsTheCollectedDramaAndOpensItsDetails() {
        logIn()
        val empty = Robolectric.buildActivity(ShortPlayCollectionListActivity::class.java).setup()
        settle()
        assertEquals(View.VISIBLE, content(empty.get()).let(ActivityShortPlayCollectionListBinding::bind).viewEmpty.visibility)

        runBlocking {
            QuavomexManager.submitParams(mapOf("dramaId" to "9001", "dramaTitle" to "Drama One", "dramaCover" to "", "operate" to "1"))
            QuavomexManager.uploadRecords(UpdateRecordsBean(9001L, 4))
        }
        val controller = Robolectric.buildActivity(ShortPlayCollectionListActivity::class.java).setup()
        settle()
        val activity = controller.get()
        val views = ActivityShortPlayCollectionListBinding.bind(content(activity))
        assertEquals(View.GONE, views.viewEmpty.visibility)
        assertEquals(1, views.recyclerView.adapter!!.itemCount)
        // The row follows the watch record the server stored.
        assertEquals("看到第 4 集", firstEpisode(views.recyclerView))

        views.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ShortPlayDetailsActivity::class.java.name, next.component!!.className)
        assertEquals(9001L, next.getLongExtra("dramaId", 0))

        // The details screen plays the drama in the SDK's detail page once the SDK has started.
        DJXSdk.init(activity, "", DJXSdkConfig.Builder().build())
        DJXSdk.start { _, _, _ -> }
        shadowOf(getMainLooper()).idle()
        val details = Robolectric.buildActivity(ShortPlayDetailsActivity::class.java, next).setup().get()
        val page = details.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
        assertTrue(page is DJXDramaDetailFragment)
        settle()
        // The app's overlay shows the drama at the asked episode, and its collect toggle un-collects it.
        val overlay = page.requireView()
        assertEquals("Drama One", overlay.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertTrue(overlay.findViewById<TextView>(R.id.tvDesc).text.startsWith("第 4 集"))
        val collect = overlay.findViewById<TextView>(R.id.tvCollection)
        assertEquals("已收藏", collect.text.toString())
        RateLimiter.lastCallTime = 0
        settle(300, 100)
        overlay.findViewById<View>(R.id.itemCollection).performClick()
        settle(tick = 100)
        assertEquals("收藏", collect.text.toString())
        assertEquals(emptyList<Long>(), runBlocking { QuavomexManager.fetchIds() }.getDataBean())

        // 选集 opens the SDK's episode gallery: a free episode plays.
        choose(overlay as ViewGroup, 2)
        assertTrue(overlay.findViewById<TextView>(R.id.tvDesc).text.startsWith("第 2 集"))
    }

    /** Opens the detail page's episode gallery (the overlay's 选集) and picks [episode]. */
    private fun choose(page: ViewGroup, episode: Int) {
        RateLimiter.lastCallTime = 0
        settle(300, 100)
        page.findViewById<View>(R.id.itemSeriesInfo).performClick()
        val gallery = page.getChildAt(page.childCount - 1) as ViewGroup
        (gallery.getChildAt(0) as ViewGroup).getChildAt(episode - 1).performClick()
        settle()
    }

    @Test
    fun watchProgressIsUploadedAfterTheReportTimeAndOnlyTheLatestEpisode() {
        logIn()
        // The report time comes with the sign the drama login fetches from the server.
        QuavomexLoginUtils.tryAutoLogin()
        settle()
        QuavomexRecordsUpdate.startUpdateRecords(9001L, 2)
        QuavomexRecordsUpdate.startUpdateRecords(9001L, 3)
        settle(3000)
        val records = server.uploads.filter { it.startsWith("/v1/drama/records") }
        assertEquals(1, records.size)
        assertTrue(records[0], records[0].contains("\"episeode\":3"))
    }

    @Test
    fun aLockedEpisodeIsUnlockedByTheRewardedVideoReportedOnceAndListed() {
        logIn()
        val empty = Robolectric.buildActivity(ShortPlayUnlockListActivity::class.java).setup().get()
        settle()
        assertEquals(View.VISIBLE, ActivityShortPlayUnlockListBinding.bind(content(empty)).viewEmpty.visibility)

        // The details screen at a free episode, with the SDKs started as the app starts them.
        val app = RuntimeEnvironment.getApplication()
        DJXSdk.init(app, "", DJXSdkConfig.Builder().build())
        DJXSdk.start { _, _, _ -> }
        QuavomexSdkInitUtils.initTtAdSdkIfNeeded()
        settle()
        val details = Robolectric.buildActivity(ShortPlayDetailsActivity::class.java, ShortPlayDetailsActivity.createIntent(app, 9001L, 2)).setup().get()
        settle()
        val page = details.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.requireView() as ViewGroup
        fun reports() = server.uploads.count { it.startsWith("/v1/drama/unlock/report") }

        // A locked episode asks first, with the server's points; once confirmed the SDK's rewarded video plays.
        fun unlock(episode: Int) {
            choose(page, episode)
            val dialog = ShadowDialog.getLatestDialog() as AdvertisementInquiryDialog
            val views = DialogAdvertisementInquiryViewBinding.bind(dialog.findViewById<View>(R.id.tv_content)!!.parent as View)
            assertEquals("还可获得 10 points", views.pointsText.text.toString())
            RateLimiter.lastCallTime = 0
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500))
            views.confirm.performClick()
            settle()
            assertTrue(!details.isFinishing)
            closeRewardedVideo(details)
            settle()
        }
        // Without a reward nothing is reported and the episode stays locked.
        unlock(12)
        assertEquals(0, reports())
        assertTrue(page.findViewById<TextView>(R.id.tvDesc).text.startsWith("第 2 集"))
        // With one, the unlock is reported once and the episode plays.
        TTRewardVideoAd.grantRewards(true)
        unlock(12)
        assertEquals(1, reports())
        assertTrue(page.findViewById<TextView>(R.id.tvDesc).text.startsWith("第 12 集"))

        // 我的已解锁 lists it, and keeps its rows when the next page is empty.
        val activity = Robolectric.buildActivity(ShortPlayUnlockListActivity::class.java).setup().get()
        settle()
        val views = ActivityShortPlayUnlockListBinding.bind(content(activity))
        assertEquals(1, views.recyclerView.adapter!!.itemCount)
        assertEquals("看到第 12 集", firstEpisode(views.recyclerView))
        views.smartRefreshLayout.autoLoadMore()
        settle()
        assertEquals(1, views.recyclerView.adapter!!.itemCount)
        assertEquals(View.GONE, views.viewEmpty.visibility)
    }
}
