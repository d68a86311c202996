package com.norvovia.ads

import ads.AdInitializer
import android.app.Activity
import android.os.Looper.getMainLooper
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdInitializerImplTest {

    @Test
    fun loadedByNameItShowsTheSplashUntilSkippedAndGrantsNoReward() {
        // Loaded the way AppStartActivity, SplashAdActivity and AdJsBridge load it.
        val ads = Class.forName("com.norvovia.ads.AdInitializerImpl").getDeclaredConstructor().newInstance() as AdInitializer
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = FrameLayout(activity).also { activity.setContentView(it) }
        TTAdSdk.init(activity, TTAdConfig.Builder().appId("test-app").build())
        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() {}
            override fun fail(code: Int, msg: String?) {}
        })
        shadowOf(getMainLooper()).idle()

        val events = mutableListOf<String>()
        ads.showSplash(activity, container, onDismiss = { events += "dismiss" }, onSkip = { events += "skip" })
        shadowOf(getMainLooper()).idle()
        val ad = container.getChildAt(0) as FrameLayout
        (0 until ad.childCount).map { ad.getChildAt(it) as TextView }.first { it.text == "跳过" }.performClick()
        assertEquals(listOf("skip"), events)

        var result: JSONObject? = null
        ads.showRewardVideo("r1", "u1", "", activity, object : AdInitializer.AdCallback {
            override fun onAdResult(jo: JSONObject) { result = jo }
        })
        assertEquals("r1", result!!.getString("rewardId"))
        assertFalse(result!!.getBoolean("rewardVerify"))
    }
}
