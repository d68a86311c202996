/*
 * Checks HomeActivity's tabs as the server's settings build them. Room 1001 opens its decoration
 * page, an H5HomeFragment on the shop link, with the bottom bar hidden. The We tab shows the
 * bottom bar and loads the mine page for room 1001. Back walks the WebView's history, and at its
 * start takes two presses to finish. The second test feeds a WeChat pay result and an Alipay
 * return in, and checks that both reach the We page as evaluated script. It also checks that a
 * page's goHome brings back the decoration page. startHome builds a new HomeRun on each call.
 */
package com.norvovia.home

import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper.getMainLooper
import android.view.View
import app.bridge.NewAndroidInterface
import app.ui.base.WxEntryActivity
import app.util.LiveRoomNotificationUtils
import app.util.PrefsStore
import com.norvovia.R
import com.norvovia.settle
import com.norvovia.ui.HomeActivity
import com.norvovia.ui.login.AppStartActivity
import com.norvovia.ui.web.BaseWebViewFragment
import com.norvovia.ui.web.H5HomeFragment
import com.norvovia.ui.web.WeFragment
import com.norvovia.until
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.norvovia.utils.VersionUpdateUtils
import kotlinx.coroutines.runBlocking
import java.time.Duration

/** The bottom tabs the server's settings build, back handling, and the events that reach the pages. */
@RunWith(RobolectricTestRunner::class)
class HomeTabsTest {
    private lateinit var run: HomeRun

    @After
    fun stop() = run.stop()

    /** A user who agreed to the protocol and chose room 1001, coming from the start screen (which asks the version answer first). */
    private fun startHome(seed: String = "stubs/server/seed.json"): HomeActivity {
        // A new HomeRun per call gives each test its own server and a fresh signed-in user.
        run = HomeRun(seed)
        PrefsStore.markProtocolShown()
        LiveRoomNotificationUtils.saveFirstZbid("1001")
        // The version check is awaited before home starts, so home reads a known version answer,
        // including whether this is a review build.
        runBlocking { VersionUpdateUtils.checkHasNewVersion() }
        val home = run.start()
        // One second of looper time lets delayed startup work run before settle.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
        settle()
        return home
    }

    /**
     * Returns the last URL loaded by the WebView of the fragment added under tag; the cast fails
     * if that fragment is not a BaseWebViewFragment.
     */
    private fun url(home: HomeActivity, tag: String): String? =
        shadowOf(HomeRun.webViewOf(home.supportFragmentManager.findFragmentByTag(tag) as BaseWebViewFragment<*, *>)).lastLoadedUrl

    @Test
    fun tabsFollowTheServerAndBackWalksHistoryThenExits() {
        val home = startHome()
        // The decoration page is chosen only after startup data arrives, so the test waits for it
        // before asserting.
        until { home.viewModel.pageStyleState.value == home.viewModel.decorationPage }
        // Room 1001 opens its decoration page, the shop link, full screen; the version answer is no review build.
        assertEquals(home.viewModel.decorationPage, home.viewModel.pageStyleState.value)
        assertTrue(home.supportFragmentManager.findFragmentByTag(home.viewModel.decorationPage) is H5HomeFragment)
        assertTrue(url(home, home.viewModel.decorationPage)!!.startsWith("https://shop.example/1001"))
        assertEquals(View.GONE, home.binding.llTabBottom.visibility)
        assertEquals(View.GONE, home.binding.llTabReview1.visibility)

        home.binding.llTabWe.performClick()
        settle()
        assertEquals(home.viewModel.tbsWeRoute, home.viewModel.pageStyleState.value)
        val we = home.supportFragmentManager.findFragmentByTag(home.viewModel.tbsWeRoute) as WeFragment
        assertTrue(url(home, home.viewModel.tbsWeRoute)!!.startsWith("http://wx.liveapp.example/live/m/mine/index"))
        assertTrue(url(home, home.viewModel.tbsWeRoute)!!.contains("zbid=1001"))
        assertEquals(View.VISIBLE, home.binding.llTabBottom.visibility)

        val web = shadowOf(HomeRun.webViewOf(we))
        web.setCanGoBack(true)
        // With history present, back goes back inside the WebView and the activity stays open.
        home.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, web.goBackInvocations)
        web.setCanGoBack(false)
        // Without history, the first press only shows the again_press_exit_app toast; the second
        // press finishes home.
        home.onBackPressedDispatcher.onBackPressed()
        shadowOf(getMainLooper()).idle()
        assertFalse(home.isFinishing)
        assertEquals(home.getString(R.string.again_press_exit_app), ShadowToast.getTextOfLatestToast())
        home.onBackPressedDispatcher.onBackPressed()
        assertTrue(home.isFinishing)
    }

    @Test
    fun weChatAndAlipayResultsReachThePageAndPagesSwitchTabs() {
        val home = startHome()
        home.binding.llTabWe.performClick()
        settle()
        val web = shadowOf(HomeRun.webViewOf(home.supportFragmentManager.findFragmentByTag(home.viewModel.tbsWeRoute) as WeFragment))

        // WeChat's part: its result activity gets the pay answer.
        Robolectric.buildActivity(WxEntryActivity::class.java).get().onResp(PayResp().apply { errCode = 0 })
        settle()
        assertTrue(web.lastEvaluatedJavascript, web.lastEvaluatedJavascript.startsWith("__VzanAppChannelMessage("))
        // A payStatus of 0 inside the escaped JSON string matches the errCode of 0.
        assertTrue(web.lastEvaluatedJavascript.contains("payStatus\\\":0"))

        // Alipay's part: the page's payment hands it the scheme to come back through; its return opens
        // that scheme, which the start screen takes (its manifest filter) and hands on.
        shadowOf(home.packageManager).installPackage(PackageInfo().apply { packageName = "com.eg.android.AlipayGphone" })
        (web.getJavascriptInterface("android") as NewAndroidInterface).jumpToAliPayByMiniProgram("alipays://platformapi/startapp?saId=10000007&qrcode=x")
        // The return URI is the thirdPartSchema from the started intent plus pay?status=9000, the
        // scheme Alipay would open on return.
        val back = Intent(Intent.ACTION_VIEW, Uri.parse(shadowOf(home).nextStartedActivity.data!!.getQueryParameter("thirdPartSchema") + "pay?status=9000"))
        // resolveActivity confirms that the manifest routes that scheme to AppStartActivity.
        assertEquals(AppStartActivity::class.java.name, home.packageManager.resolveActivity(back, 0)?.activityInfo?.name)
        // Starting AppStartActivity with the return intent passes the result on to the We page,
        // which receives backfromalipay with status=9000.
        Robolectric.buildActivity(AppStartActivity::class.java, back).setup()
        settle()
        assertTrue(web.lastEvaluatedJavascript, web.lastEvaluatedJavascript.contains("backfromalipay"))
        assertTrue(web.lastEvaluatedJavascript.contains("status=9000"))

        // A page asks for the shop: the home tab switches back to room 1001's decoration page.
        (shadowOf(HomeRun.webViewOf(home.supportFragmentManager.findFragmentByTag(home.viewModel.tbsWeRoute) as WeFragment))
            .getJavascriptInterface("android") as app.bridge.NewAndroidInterface).goHome()
        settle()
        // goHome selects the decoration page again, not a new tab.
        assertEquals(home.viewModel.decorationPage, home.viewModel.pageStyleState.value)
    }
}
