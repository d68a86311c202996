package com.norvovia.gated

import android.os.Looper.getMainLooper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Lets the screens' timers run and their requests to the stand-in server come back (real time). */
fun settle(ms: Long = 1500) {
    val end = System.currentTimeMillis() + ms
    while (System.currentTimeMillis() < end) {
        Thread.sleep(50)
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}

/** Starts [fragment] alone in a plain activity, as the gated screens are started directly. */
fun host(fragment: Fragment): FragmentActivity {
    val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    settle()
    return activity
}
