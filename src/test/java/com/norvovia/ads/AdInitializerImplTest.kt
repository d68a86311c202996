/*
 * Creates AdInitializerImpl by reflection through its no-argument constructor, starts it, and then
 * shows a splash inside a FrameLayout set as the content of a plain activity. The splash view is
 * the container's first child. Clicking its child whose text is the skip label must record only
 * the onSkip event.
 */
package com.norvovia.ads

import ads.AdInitializer
import android.app.Activity
import android.os.Looper.getMainLooper
import android.widget.FrameLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdInitializerImplTest {

    @Test
    fun loadedByNameItStartsTheSdkAndShowsTheSplashUntilSkipped() {
        // Loaded the way AppStartActivity, SplashAdActivity and AdJsBridge load it.
        val ads = Class.forName("com.norvovia.ads.AdInitializerImpl").getDeclaredConstructor().newInstance() as AdInitializer
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = FrameLayout(activity).also { activity.setContentView(it) }
        ads.initialize()
        // Runs whatever initialize posted to the main looper before the splash is requested.
        shadowOf(getMainLooper()).idle()

        val events = mutableListOf<String>()
        ads.showSplash(activity, container, onDismiss = { events += "dismiss" }, onSkip = { events += "skip" })
        shadowOf(getMainLooper()).idle()
        val ad = container.getChildAt(0) as FrameLayout
        (0 until ad.childCount).map { ad.getChildAt(it) as TextView }.first { it.text == "跳过" }.performClick()
        assertEquals(listOf("skip"), events)
    }
}
