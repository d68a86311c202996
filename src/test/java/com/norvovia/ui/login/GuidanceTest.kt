/*
 * Opens the guidance screen with cleared preferences through LoginRun and clicks through its first
 * fragment. It tries both agreement links, the WeChat button before and after ticking the consent
 * box, and phone login. Each step is checked by the intent it started, read with next, or by the
 * latest toast. settle is called after the screen is set up and after each WeChat click.
 */
package com.norvovia.ui.login

import com.norvovia.R
import com.norvovia.settle
import com.norvovia.ui.fragment.GuidanceWeChatFragment
import com.norvovia.ui.login.LoginRun.Companion.next
import com.norvovia.ui.login.LoginRun.Companion.toast
import com.norvovia.ui.web.PrivacyPolicyActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Guidance job: the not-logged-in screen offers WeChat or phone login and opens the agreements. */
@RunWith(RobolectricTestRunner::class)
class GuidanceTest {
    private lateinit var run: LoginRun

    @Before
    fun setUp() {
        LoginRun.clearPrefs()
        run = LoginRun()
    }

    @After
    fun tearDown() = run.stop()

    @Test
    fun weChatOrPhoneAndTheAgreementLinks() {
        val activity = run.start(GuidanceActivity::class.java)
        // The cast expects the WeChat guidance fragment to be the one in frame_container.
        val page = activity.supportFragmentManager.findFragmentById(R.id.frame_container) as GuidanceWeChatFragment
        val b = page.binding
        settle()

        b.tvUserProtocol.performClick()
        next(activity)!!.let {
            assertEquals(PrivacyPolicyActivity::class.java.name, it.component?.className)
            // Both agreements open PrivacyPolicyActivity and differ only in the type parameter at
            // the end of topicUrl.
            assertTrue(it.getStringExtra("topicUrl")!!.endsWith("type=userAgreement"))
        }
        b.tvPrivacyProtocol.performClick()
        assertTrue(next(activity)!!.getStringExtra("topicUrl")!!.endsWith("type=privacyAgreement"))

        // With the consent box unticked, the WeChat button only shows a message.
        b.tvWx1.performClick()
        settle()
        assertEquals("请先阅读并勾选同意《用户协议》和《隐私协议》", toast())
        // Ticking the box lets the next click go on to the WeChat install check.
        b.cbVoiceLock.isChecked = true
        b.tvWx1.performClick()
        settle()
        assertEquals("您还未安装微信客户端", toast()) // WeChat is an absent host here

        b.tvPhone1.performClick()
        assertEquals(LoginActivity::class.java.name, next(activity)?.component?.className)
    }
}
