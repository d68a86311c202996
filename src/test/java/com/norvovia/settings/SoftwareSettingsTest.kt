/*
 * Exercises the software settings screen against a local Server. start clears FileProvider's root
 * cache, writes junk bytes into the cache folder and opens SoftwareSettingsActivity, keeping the
 * fragment's binding in b. Each test clicks rows through b and checks the intents, dialogs,
 * toasts, files or PrefsStore values they produce. Main-looper idling and until polling cover work
 * that finishes later. open can be called again to rebuild the screen after a test changes files
 * it reads at creation.
 */
package com.norvovia.settings

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper.getMainLooper
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import app.dialog.UpdateDialog
import app.util.PrefsStore
import app.util.RateLimiter
import com.norvovia.R
import com.norvovia.bean.DetailBean
import com.norvovia.bean.UpdateVersionEntity
import com.norvovia.databinding.FragmentSoftwareSettingsBinding
import com.norvovia.startServer
import com.norvovia.stopServer
import com.norvovia.ui.activity.SoftwareSettingsActivity
import com.norvovia.until
import com.norvovia.utils.AppCrashMonitorManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.Server
import java.io.File
import java.time.Duration

/** Settings jobs from the software settings screen, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SoftwareSettingsTest {

    private lateinit var server: Server
    private lateinit var activity: SoftwareSettingsActivity
    private lateinit var b: FragmentSoftwareSettingsBinding

    @Before
    fun start() {
        server = startServer()
        // FileProvider keeps each authority's roots for the process; this test's app has new folders.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // Gives the cache a nonzero size, so versionSwitchesCacheAndRating can see it drop to 0B
        // after clearing.
        File(RuntimeEnvironment.getApplication().cacheDir, "junk").writeBytes(ByteArray(2048))
        open()
    }

    private fun open() {
        // A fresh activity each call; the crash-log test calls open again so the screen picks up
        // the log written just before.
        activity = Robolectric.buildActivity(SoftwareSettingsActivity::class.java).setup().get()
        shadowOf(getMainLooper()).idle()
        b = activity.settingsFragment.getBinding()
    }

    @After
    fun stop() {
        stopServer(server)
    }

    private fun confirmLatestDialog() {
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm).performClick()
        // Confirming runs the dialog's action; idling lets its posted work finish before anything
        // is asserted.
        shadowOf(getMainLooper()).idle()
    }

    @Test
    fun checkUpdateShowsTheDialogDownloadsTheApkAndHandsItToTheInstaller() {
        b.checkUpdateLayout.performClick()
        until { ShadowDialog.getLatestDialog() is UpdateDialog }
        val dialog = ShadowDialog.getLatestDialog()
        // The server offers 2.0.0 while the installed version reads 1.0.0, so the update dialog
        // appears.
        assertTrue(dialog.findViewById<TextView>(R.id.tvVersionName).text.endsWith("2.0.0"))

        dialog.findViewById<View>(R.id.tvUpdateNow).performClick()
        // The download completes later than the click, so the test polls until the install intent
        // has been started.
        until { shadowOf(activity).peekNextStartedActivity() != null }
        val install = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.action)
        assertEquals("com.norvovia.fileprovider", install.data!!.authority)
        // The install URI's last segment is the file name inside the app's external Downloads
        // folder.
        val apk = File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), install.data!!.lastPathSegment!!)
        assertEquals(4096L, apk.length())
        // The dialog closes once the installer has been started.
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aClientOnTheServersVersionIsToldItIsTheLatest() {
        // Matching the server's version means no dialog opens and only the toast is shown.
        shadowOf(activity.packageManager).getInternalMutablePackageInfo(activity.packageName).versionName = "2.0.0"
        b.checkUpdateLayout.performClick()
        until { ShadowToast.getTextOfLatestToast() == "已是最新版本" }
        assertFalse(ShadowDialog.getLatestDialog() is UpdateDialog)
    }

    @Test
    fun aForcedUpdateCannotBeCancelled() {
        // Built directly instead of through the row; with these arguments the dialog hides cancel
        // and cannot be cancelled.
        val dialog = UpdateDialog(activity, UpdateVersionEntity(2, DetailBean(version = "2.0.0")))
        dialog.show()
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.tvCancel).visibility)
        assertFalse(shadowOf(dialog as Dialog).isCancelable)
    }

    @Test
    fun versionSwitchesCacheAndRating() {
        assertEquals("1.0.0", b.versionText.text.toString())

        assertNotEquals("0B", b.cacheText.text.toString())
        b.clearCacheLayout.performClick()
        confirmLatestDialog()
        assertEquals("0B", b.cacheText.text.toString())
        // Clearing deletes the files themselves, not just the displayed size.
        assertFalse(File(activity.cacheDir, "junk").exists())

        // A pressed toggle is stored; a switch set from code is not a user's choice.
        val wasDebug = PrefsStore.isDebugWebRecent
        val wasTbs = PrefsStore.isWebTbs
        for (sw in listOf(b.debugSwitch, b.tbsSwitch)) {
            // Without isPressed the click would count as set from code, and nothing would be
            // stored.
            sw.isPressed = true
            sw.performClick()
            sw.isPressed = false
        }
        assertEquals(!wasDebug, PrefsStore.isDebugWebRecent)
        assertEquals(!wasTbs, PrefsStore.isWebTbs)
        b.debugSwitch.isChecked = wasDebug
        // Setting isChecked from code leaves the stored value at the one the pressed click saved.
        assertEquals(!wasDebug, PrefsStore.isDebugWebRecent)

        b.softwareRatingLayout.performClick()
        val market = shadowOf(activity).nextStartedActivity
        assertEquals("market://details?id=${activity.packageName}", market.dataString)
    }

    @Test
    fun agreementsAndLogoutLeaveForTheirScreens() {
        b.userAgreementLayout.performClick()
        assertTrue(shadowOf(activity).nextStartedActivity.toUri(0).contains("userAgreement"))
        b.privacyPolicyLayout.performClick()
        assertTrue(shadowOf(activity).nextStartedActivity.toUri(0).contains("privacyAgreement"))

        // A token is saved first so the test can see logout clear it.
        PrefsStore.saveToken("Bearer t")
        b.logoutText.performClick()
        confirmLatestDialog()
        until { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("com.norvovia.ui.login.GuidanceActivity", next.component!!.className)
        assertTrue(PrefsStore.token.isNullOrEmpty())
    }

    @Test
    fun theCrashLogIsSharedAndTwoTapsThenAHoldOpenThePatchPicker() {
        // Written before open so the export row finds a non-empty crash log.
        AppCrashMonitorManager.mLogFileOutput.logFile!!.writeBytes(ByteArray(4096))
        open()
        RateLimiter.lastCallTime = SystemClock.elapsedRealtime() - 1000   // no tap just before (the clock restarts per test)
        b.exportLogLayout.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val log = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The log is shared through the app's FileProvider under its logs root, which is why start
        // clears the provider's cache.
        assertEquals("content://com.norvovia.fileprovider/logs/AppCrash.log", log.toString())

        // Three taps and then a hold open nothing.
        repeat(3) { b.tinkerLayout.performClick() }
        b.tinkerLayout.performLongClick()
        assertNull(shadowOf(activity).nextStartedActivity)
        // After a second passes, two taps and then a hold do open the APK picker.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
        repeat(2) { b.tinkerLayout.performClick() }
        b.tinkerLayout.performLongClick()
        val picker = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
        assertEquals("application/vnd.android.package-archive", picker.type)
    }
}
