/*
 * Runs three splash starts in one test, sharing preferences so each run sees what the run before
 * it stored. The first refuses consent, and the second agrees and goes on to the guidance screen
 * after fetching settings. The third finds consent already stored, shows no dialog and moves on
 * only after the clock runs two seconds. splash() starts each screen through LoginRun, so all
 * three are destroyed at teardown.
 */
package com.norvovia.ui.login

import app.dialog.ProtocolDialog
import app.util.PrefsStore
import com.norvovia.settle
import com.norvovia.ui.login.LoginRun.Companion.next
import com.norvovia.ui.login.LoginRun.Companion.toast
import com.norvovia.ui.login.LoginRun.Companion.advance
import com.norvovia.utils.LoginUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Start job: splash, first-run consent, settings fetched. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private lateinit var run: LoginRun

    @Before
    fun setUp() {
        LoginRun.clearPrefs()
        run = LoginRun()
    }

    @After
    fun tearDown() = run.stop()

    private fun splash() = run.start(AppStartActivity::class.java)

    @Test
    fun firstRunAsksConsentThenLaterRunsGoStraightOn() {
        val refused = splash()
        val dialog = ShadowDialog.getLatestDialog() as ProtocolDialog
        dialog.binding.btnAgree.performClick() // box not ticked
        settle()
        assertEquals("请先阅读并勾选同意《用户协议》和《隐私协议》", toast())
        assertTrue(dialog.isShowing)
        // The splash is checked as finishing only after three disagree presses; the presses in
        // between are not checked.
        repeat(3) { dialog.binding.btnDisagree.performClick() }
        assertTrue(refused.isFinishing)
        // Refusing leaves consent unset, so the next splash shows the dialog again.
        assertFalse(PrefsStore.isShowProtocol)

        val agreed = splash()
        val again = ShadowDialog.getLatestDialog() as ProtocolDialog
        again.binding.cbAgree.isChecked = true
        again.binding.btnAgree.performClick()
        settle()
        assertTrue(PrefsStore.isShowProtocol)
        assertEquals(GuidanceActivity::class.java.name, next(agreed)?.component?.className)
        // the splash asks the server for the app settings on its way on
        assertEquals(1, PrefsStore.appBasicSetting.loginMethod)
        // This server starts with no seed file, unlike the one-click test's copy with method 2.
        assertEquals(1, LoginUtils.appBasicSettingFlow.value.loginMethod)

        val later = splash()
        // With consent stored, nothing starts before the clock moves: the splash waits on a delay,
        // not a dialog.
        assertNull(org.robolectric.Shadows.shadowOf(later).peekNextStartedActivity())
        advance(2000)
        assertEquals(GuidanceActivity::class.java.name, next(later)?.component?.className)
        // Only dialogs owned by this third screen are checked, because the two earlier consent
        // dialogs are still in the shown list.
        assertTrue(ShadowDialog.getShownDialogs().none { it is ProtocolDialog && it.ownerActivity == later })
    }
}
