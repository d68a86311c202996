package com.norvovia.ui.login

import app.ui.base.WxEntryActivity
import app.util.PrefsStore
import com.norvovia.R
import com.norvovia.settle
import com.norvovia.ui.HomeActivity
import com.norvovia.ui.fragment.GuidanceWeChatFragment
import com.norvovia.ui.login.LoginRun.Companion.next
import com.norvovia.until
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** WeChat login job: the auth code WeChat returns becomes a server login; a new user binds a phone first. */
@RunWith(RobolectricTestRunner::class)
class WeChatLoginTest {
    private lateinit var run: LoginRun

    @Before
    fun setUp() {
        LoginRun.clearPrefs()
        run = LoginRun()
    }

    @After
    fun tearDown() = run.stop()

    @Test
    fun newWeChatUserBindsAPhoneAndReachesHome() {
        val guidance = run.start(GuidanceActivity::class.java)
        val page = guidance.supportFragmentManager.findFragmentById(R.id.frame_container) as GuidanceWeChatFragment
        page.binding.cbVoiceLock.isChecked = true
        page.binding.tvWx1.performClick()

        // WeChat's part: it returns to the app's entry page with the auth response
        val entry = run.start(WxEntryActivity::class.java)
        entry.onResp(SendAuth.Resp().apply { errCode = 0; code = "wx-code-1" })
        // The guidance screen, not the entry activity, starts the bind screen, so its intent is
        // read from guidance; !! fails the test if nothing started within next's 10 s.
        val bind = next(guidance)!!
        assertEquals(BindWxPhoneActivity::class.java.name, bind.component?.className)
        assertEquals("union-wx-code-1", bind.getParcelableExtra<com.norvovia.bean.LoginInfoEntity>("loginInfoEntity")?.unionid)

        // The captured intent is replayed, so the bind screen gets the login info extra checked
        // above.
        val activity = run.start(BindWxPhoneActivity::class.java, bind)
        val b = activity.fragment.binding
        b.phoneEt.setText("13800000002")
        b.getCodeTv.performClick()
        settle()
        run.slide(activity, "success")
        // Waits on the server's record, not the screen, so the countdown text checked next belongs
        // to a send that happened.
        until { run.server.smsCodeFor("13800000002") != null }
        // The code button counts down from 120 s and can be pressed again after it.
        until { b.getCodeTv.text.toString() == "120秒后重发" }
        assertFalse(b.getCodeTv.isEnabled)
        // At 119 s, one second short of 120, the button must still be locked.
        LoginRun.advance(119_000)
        assertFalse(b.getCodeTv.isEnabled)
        // Five more seconds bring the clock to 124 s, 4 s past the end of the countdown.
        LoginRun.advance(5_000)
        assertEquals("获取验证码", b.getCodeTv.text.toString())
        assertTrue(b.getCodeTv.isEnabled)
        b.codeEt.setText(run.server.smsCodeFor("13800000002"))
        b.commitBtn.performClick()
        assertEquals(HomeActivity::class.java.name, next(activity)?.component?.className)
        assertTrue(PrefsStore.isLoggedIn)
    }
}
