package com.norvovia.gated

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.norvovia.settle
import org.robolectric.Robolectric

/** Starts [fragment] alone in a plain activity, as the gated screens are started directly. */
fun host(fragment: Fragment): FragmentActivity {
    val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    settle(tick = 100)
    return activity
}
