package com.norvovia.utils

import ads.quavomex.utils.QuavomexSdkInitUtils
import android.app.Activity
import android.os.Looper.getMainLooper
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.sdk.openadsdk.TTAdSdk
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CSJSplashAdUtilsTest {

    @Test
    fun splashGoesOnAfterALoadFailureAndAfterTheShownAdIsSkipped() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = FrameLayout(activity).also { activity.setContentView(it) }
        var finished = 0

        // The ad SDK has not started (other tests in this process start it): the load fails and the splash goes on.
        TTAdSdk::class.java.getDeclaredField("ready").apply { isAccessible = true }.setBoolean(null, false)
        CSJSplashAdUtils.loadSplashAd(activity, container) { finished++ }
        shadowOf(getMainLooper()).idle()
        assertEquals(1, finished)
        assertEquals(0, container.childCount)

        // Started as the app starts it, with the app id the source gives.
        QuavomexSdkInitUtils.initTtAdSdkIfNeeded()
        shadowOf(getMainLooper()).idle()

        // Loaded and rendered: the ad is shown and the splash waits for it to close.
        CSJSplashAdUtils.loadSplashAd(activity, container) { finished++ }
        shadowOf(getMainLooper()).idle()
        assertEquals(1, container.childCount)
        assertEquals(1, finished)

        val ad = container.getChildAt(0) as FrameLayout
        (0 until ad.childCount).map { ad.getChildAt(it) as TextView }.first { it.text == "跳过" }.performClick()
        assertEquals(0, container.childCount)
        assertEquals(2, finished)
    }
}
