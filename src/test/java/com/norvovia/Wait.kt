package com.norvovia

import android.os.Looper.getMainLooper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The tests' one wait: lets posted work and the app's requests to the stand-in server (IO threads)
 * run for [ms] of real time. [tick] moves the main looper's clock that far at each step, for the
 * app's own timers; at 0 only what is due now runs.
 */
fun settle(ms: Long = 1500, tick: Long = 0) {
    val end = System.currentTimeMillis() + ms
    do {
        Thread.sleep(50)
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(tick))
    } while (System.currentTimeMillis() < end)
}

/** Runs posted work until [done] holds, for up to [ms] of real time; fails the test past that. */
fun until(ms: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + ms
    while (true) {
        shadowOf(getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
    }
}
