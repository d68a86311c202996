package com.norvovia.ui.login

import app.util.PrefsStore
import com.norvovia.ui.HomeActivity
import com.norvovia.ui.login.LoginRun.Companion.next
import com.norvovia.ui.login.LoginRun.Companion.toast
import com.norvovia.until
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs of a logged-in user: bind an invitation code, log out, and the token refreshed on the auth error. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    private lateinit var run: LoginRun

    @Before
    fun setUp() {
        LoginRun.clearPrefs()
        run = LoginRun()
        PrefsStore.markProtocolShown()
        run.logIn("13800000003")
    }

    @After
    fun tearDown() = run.stop()

    // The cluster style constant is not style 3 here, so the screen that asks for the code is started directly.
    private fun bindScreen() = run.start(BindInvitationCodeActivity::class.java)

    @Test
    fun invitationCodeBindsThenOtherLoginLogsOut() {
        val activity = bindScreen()
        val b = activity.fragment.binding
        b.tvLogin.performClick()
        assertEquals("请输入邀请码", toast())
        b.codeEt.setText("NOPE")
        b.tvLogin.performClick()
        until { toast() == "邀请码无效" }
        assertFalse(PrefsStore.hasInviteRelation)

        b.codeEt.setText("JDT2024")
        b.tvLogin.performClick()
        assertEquals(HomeActivity::class.java.name, next(activity)?.component?.className)
        assertTrue(PrefsStore.hasInviteRelation)

        b.tvOtherLogin.performClick()
        assertEquals(GuidanceActivity::class.java.name, next(activity)?.component?.className)
        assertFalse(PrefsStore.isLoggedIn)
        assertEquals("", PrefsStore.token.orEmpty())
        assertTrue(PrefsStore.isShowProtocol) // consent is kept across logout
    }

    @Test
    fun anExpiredTokenIsRefreshedOnTheAuthError() {
        val old = PrefsStore.token
        run.server.expireTokens()
        val activity = bindScreen()
        val b = activity.fragment.binding
        b.codeEt.setText("JDT2024")
        b.tvLogin.performClick()
        until { PrefsStore.token != old }
        assertNotEquals(old, PrefsStore.token)
        assertFalse(PrefsStore.hasInviteRelation)

        b.tvLogin.performClick() // the retry goes through with the new token
        assertEquals(HomeActivity::class.java.name, next(activity)?.component?.className)
    }
}
