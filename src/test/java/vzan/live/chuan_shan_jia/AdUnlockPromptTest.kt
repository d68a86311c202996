package vzan.live.chuan_shan_jia

import android.os.Looper.getMainLooper
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.util.RateLimiter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import vzan.live.chuan_shan_jia.bean.QuavomexPointsConfigBean
import vzan.live.chuan_shan_jia.databinding.DialogAdvertisementInquiryViewBinding
import vzan.live.chuan_shan_jia.dialog.AdvertisementInquiryDialog
import java.time.Duration

/** Short drama job: the ad-unlock prompt; leaving it closes the player (ShortDramaScreensTest confirms it). */
@RunWith(RobolectricTestRunner::class)
class AdUnlockPromptTest {

    private lateinit var controller: ActivityController<FragmentActivity>

    @Before
    fun setUp() {
        controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // Clicks are rate limited on one shared timestamp, which outlives a test while the clock
        // starts again: start each case with no earlier click and past the window.
        RateLimiter.lastCallTime = 0
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    private fun views(dialog: AdvertisementInquiryDialog) =
        DialogAdvertisementInquiryViewBinding.bind(dialog.findViewById<View>(R.id.tv_content)!!.parent as View)

    @Test
    fun cancellingGrantsNothingAndClosesThePlayer() {
        val activity = controller.get()
        val dialog = AdvertisementInquiryDialog(activity, QuavomexPointsConfigBean(false, "10", "积分"))
        var confirmed = 0
        dialog.showWithCallback { confirmed++ }
        shadowOf(getMainLooper()).idle()
        val v = views(dialog)
        assertEquals(View.GONE, v.pointsText.visibility)

        v.cancel.performClick()
        shadowOf(getMainLooper()).idle()
        assertEquals(0, confirmed)
        assertTrue(activity.isFinishing)
    }
}
