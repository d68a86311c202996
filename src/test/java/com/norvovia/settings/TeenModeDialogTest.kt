/*
 * Checks the teen-mode password dialog under Robolectric. submit shows a fresh dialog on a bare
 * FragmentActivity, types a password and confirms it. It returns whether the dialog closed itself,
 * dismissing it otherwise. The steps must run in order, because TeenModeManager keeps the mode and
 * the password between calls. A short password is refused, the first six-character one turns teen
 * mode on, and only that same password turns it off.
 */
package com.norvovia.settings

import android.os.Looper.getMainLooper
import androidx.fragment.app.FragmentActivity
import com.norvovia.dialog.TeenagerPasswordInputDialog
import com.norvovia.utils.TeenModeManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Settings job: the teen-mode password dialog turns teen mode on and off. */
@RunWith(RobolectricTestRunner::class)
class TeenModeDialogTest {

    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    /** Opens the dialog as the settings row does, types a password and confirms; true if it closed. */
    private fun submit(password: String): Boolean {
        val dialog = TeenagerPasswordInputDialog()
        dialog.show(activity.supportFragmentManager, "TeenagerPasswordInputDialog")
        shadowOf(getMainLooper()).idle()
        dialog.mViewBinding.etContent.setText(password)
        dialog.mViewBinding.btnConfirm.performClick()
        shadowOf(getMainLooper()).idle()
        // A dialog that refused the password stays added; it is dismissed here so the next submit
        // starts clean.
        val closed = !dialog.isAdded
        if (!closed) dialog.dismiss()
        shadowOf(getMainLooper()).idle()
        return closed
    }

    @Test
    fun aSixCharacterPasswordTurnsTeenModeOnAndOnlyThatPasswordTurnsItOff() {
        // Five characters are rejected, and teen mode stays off.
        assertFalse(submit("12345"))
        assertFalse(TeenModeManager.isTeenModeEnabled)

        assertTrue(submit("123456"))
        assertTrue(TeenModeManager.isTeenModeEnabled)
        assertTrue(TeenModeManager.isTopicShow)

        assertFalse(submit("654321"))
        assertTrue(TeenModeManager.isTeenModeEnabled)

        assertTrue(submit("123456"))
        assertFalse(TeenModeManager.isTeenModeEnabled)
        // The password stays stored after teen mode is turned off.
        assertEquals("123456", TeenModeManager.password)
    }
}
