package com.norvovia.ui.login

import android.app.Application
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import app.bootstrap.AppInitializer
import app.core.AppBootstrap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The real start (a plain application calling AppInitializer) stops at the native signature check. */
@RunWith(RobolectricTestRunner::class)
class SignatureCheckTest {
    @Test
    @Config(application = Application::class)
    fun theRealStartStopsAtTheSignatureCheck() {
        val lifecycle = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        val observers = lifecycle.observerCount
        val error = runCatching { AppInitializer.initialize(RuntimeEnvironment.getApplication()) }.exceptionOrNull()
        assertTrue(error is UnsatisfiedLinkError)
        assertEquals("nativeVerify", error!!.stackTrace[0].methodName)
        assertEquals("com.norvovia.security.SignatureVerifier", error.stackTrace[0].className)
        assertTrue(AppBootstrap.isInited) // the steps before it ran (the crash monitor stays installed, as in the real start)
        assertEquals(observers, lifecycle.observerCount) // the lifecycle observer after it did not
    }
}
