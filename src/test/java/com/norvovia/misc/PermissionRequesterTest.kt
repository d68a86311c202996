/*
 * Drives a PermissionRequest2 chain for the overlay permission with a PermissionRequester
 * interceptor, and checks the order it follows through Robolectric's shadow dialogs, activity
 * results and overlay flag. A request first shows a rationale dialog carrying the interceptor's
 * text. Declining reports a denial with never false. Accepting starts the overlay settings screen
 * for a result. A canceled return while overlays stay off reports a denial with never true and
 * shows a go-to-settings dialog. That dialog comes back after each failed trip until the overlay
 * flag is on, when the grant is reported.
 */
package com.norvovia.misc

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper.getMainLooper
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowSettings
import permission.PermissionRequester
import permissionkit.PermissionRequest2
import permissionkit.PermissionResultCallback

/** Permission requester job: rationale first, the denial reported, and the settings page until granted. */
@RunWith(RobolectricTestRunner::class)
class PermissionRequesterTest {

    /**
     * Each callback appends one line holding the permission list and its flag, so asserting the
     * whole list or its last line pins both the order and the flags.
     */
    private val results = mutableListOf<String>()
    private val callback = object : PermissionResultCallback {
        override fun onGranted(granted: List<String>, all: Boolean) { results.add("granted $granted $all") }
        override fun onDenied(denied: List<String>, never: Boolean) { results.add("denied $denied $never") }
    }


    /**
     * The most recently shown AlertDialog, which after each step is the one the requester just
     * opened.
     */
    private fun latest() = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog

    private fun request(activity: Activity) =
        PermissionRequest2.with(activity).permission(Manifest.permission.SYSTEM_ALERT_WINDOW)
            .interceptor(PermissionRequester("overlay for the floating player")).request(callback)

    @Test
    fun rationaleThenDenialThenTheSettingsPageUntilGranted() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller.get()
        // The permission starts off; the final step turns it on just before returning from
        // settings.
        ShadowSettings.setCanDrawOverlays(false)

        // The rationale names the use; declining reports the denial and asks nothing more.
        request(activity)
        assertEquals("overlay for the floating player", shadowOf(latest()).message.toString())
        latest().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(getMainLooper()).idle()
        // Exactly one entry: the negative button ends the request with never = false and opens no
        // settings page.
        assertEquals(listOf("denied [android.permission.SYSTEM_ALERT_WINDOW] false"), results)

        // Accepting opens the overlay settings; coming back without it leads to the settings dialog.
        request(activity)
        latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(getMainLooper()).idle()
        // Settings is launched for a result, so the test answers it with receiveResult rather than
        // an ordinary return.
        val settings = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.action)
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        shadowOf(getMainLooper()).idle()
        // A canceled return with overlays still off is a denial with never = true, unlike the
        // declined rationale.
        assertEquals("denied [android.permission.SYSTEM_ALERT_WINDOW] true", results.last())
        val goToSettings = latest()
        assertTrue(goToSettings.isShowing)

        // Still off after the settings page: the dialog comes again; granted there: reported granted.
        goToSettings.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(getMainLooper()).idle()
        var page = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(page.intent, Activity.RESULT_CANCELED, null)
        shadowOf(getMainLooper()).idle()
        // After another failed trip to settings, a new dialog instance is shown rather than the
        // old one reused.
        assertTrue(latest() !== goToSettings && latest().isShowing)

        latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(getMainLooper()).idle()
        page = shadowOf(activity).nextStartedActivityForResult
        // Flipped before the result is delivered, so the check made on return sees the overlay
        // permission granted.
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(activity).receiveResult(page.intent, Activity.RESULT_OK, null)
        shadowOf(getMainLooper()).idle()
        assertEquals("granted [android.permission.SYSTEM_ALERT_WINDOW] true", results.last())
    }
}
