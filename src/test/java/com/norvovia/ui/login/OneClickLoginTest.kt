package com.norvovia.ui.login

import android.content.Context
import android.telephony.TelephonyManager
import app.util.PrefsStore
import cn.jiguang.verifysdk.CtLoginActivity
import cn.jiguang.verifysdk.api.JVerificationInterface
import com.norvovia.R
import com.norvovia.ui.HomeActivity
import com.norvovia.ui.fragment.GuidancePhoneFragment
import com.norvovia.ui.login.LoginRun.Companion.next
import com.norvovia.ui.login.LoginRun.Companion.advance
import com.norvovia.utils.InitResourcesUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** One-click carrier login job: the server's login method 2 shows the carrier page; its token logs in. */
@RunWith(RobolectricTestRunner::class)
class OneClickLoginTest {
    private lateinit var run: LoginRun
    /**
     * JUnit builds a new instance for each test, so each test writes and deletes its own temp
     * file.
     */
    private val seed = File.createTempFile("seed", ".json")

    @Before
    fun setUp() {
        LoginRun.clearPrefs()
        // The replace matches the exact text with its spacing; if the seed is formatted
        // differently, the copy is written unchanged.
        seed.writeText(File("stubs/server/seed.json").readText().replace("\"loginMethod\": 1", "\"loginMethod\": 2"))
        run = LoginRun(seed.path)
    }

    @After
    fun tearDown() {
        run.stop()
        seed.delete()
    }

    @Test
    fun carrierTokenLogsIn() {
        val telephony = RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY)
        PrefsStore.markProtocolShown() // consent given on an earlier run: the start initialises the SDKs
        InitResourcesUtils.initResources()
        val splash = run.start(AppStartActivity::class.java)
        // Runs two seconds of main-looper time for the splash's delayed step, with no real wait.
        advance(2000)
        // next(splash) is the intent the splash started, so the guidance screen gets the extras
        // the app sent; it is null if nothing started within 10 s.
        val guidance = run.start(GuidanceActivity::class.java, next(splash))
        assertTrue(guidance.supportFragmentManager.findFragmentById(R.id.frame_container) is GuidancePhoneFragment)
        // The carrier page is only checked as the next intent from guidance and is never started.
        assertEquals(CtLoginActivity::class.java.name, next(guidance)?.component?.className)

        // the carrier's part: it answers the SDK's page with a login token
        JVerificationInterface.onCarrierResult(JVerificationInterface.CODE_LOGIN_SUCCESS, "carrier-token", "CM")
        // The token login and the move to home start from the guidance screen, so the home intent
        // is read from it.
        assertEquals(HomeActivity::class.java.name, next(guidance)?.component?.className)
        // The test types no phone number; this one comes back through the token login.
        assertEquals("13800000000", PrefsStore.phone)
    }
}
