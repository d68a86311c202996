package com.norvovia.ui.login

import app.util.PrefsStore
import com.norvovia.settle
import com.norvovia.ui.HomeActivity
import com.norvovia.ui.login.LoginRun.Companion.next
import com.norvovia.ui.login.LoginRun.Companion.toast
import com.norvovia.until
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** SMS login job: slider captcha, code sent with countdown, wrong code refused, right code logs in to home. */
@RunWith(RobolectricTestRunner::class)
class SmsLoginTest {
    private lateinit var run: LoginRun

    @Before
    fun setUp() {
        LoginRun.clearPrefs()
        run = LoginRun()
    }

    @After
    fun tearDown() = run.stop()

    @Test
    fun captchaCodeAndLoginReachHome() {
        val activity = run.start(LoginActivity::class.java)
        val b = activity.fragment.binding
        // No phone is typed yet, so the format check refuses the click before any slider or
        // request.
        b.getcodeTv.performClick()
        assertEquals("请输入正确格式的手机号码~", toast())

        b.phoneEt.setText("13800000001")
        b.getcodeTv.performClick()
        settle()
        run.slide(activity, "success")
        // The disabled code button marks the send as done, so the code is read from the server
        // only after it.
        until { !b.getcodeTv.isEnabled }
        val code = run.server.smsCodeFor("13800000001")
        assertNotNull(code)
        assertEquals("验证码发送成功", toast())
        assertFalse(b.getcodeTv.isEnabled) // counting down

        b.cbVoiceLock.isChecked = true
        // Picks whichever of the two fixed codes differs from the issued one, so this attempt is
        // always wrong.
        b.codeEt.setText("000000".takeIf { it != code } ?: "111111")
        b.tvBtn.performClick()
        // The login button is disabled while the request runs, and enabled again once the refusal
        // arrives.
        until { b.tvBtn.isEnabled }
        assertEquals("验证码错误", toast())
        assertTrue(b.tvBtn.isEnabled)
        // peek leaves the started-activity queue untouched, so the later next(activity) still sees
        // the home intent.
        assertNull(shadowOf(activity).peekNextStartedActivity())

        b.codeEt.setText(code)
        b.tvBtn.performClick()
        assertEquals(HomeActivity::class.java.name, next(activity)?.component?.className)
        assertTrue(PrefsStore.isLoggedIn)
    }
}
