/*
 * Tests the push-subscription prompt under Robolectric. setUp builds a bare FragmentActivity and
 * records z1 through LiveRoomNotificationUtils. The answer helper shows the dialog, clicks one
 * button and returns whatever the dialog's callback reported. The test saves a message setting in
 * PrefsStore before answering, so each expected result depends on the setting stored just before:
 * cancel gives no callback, and confirm gives the updated setting plus whether anything changed.
 */
package com.norvovia.home

import android.os.Looper.getMainLooper
import androidx.fragment.app.FragmentActivity
import app.util.LiveRoomNotificationUtils
import app.util.PrefsStore
import com.norvovia.dialog.PushDialog
import com.vellevik.lib_base.bean.LiveSubscribeBean
import com.vellevik.lib_base.bean.MsgSettingBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The push-subscription prompt turns the alert on and subscribes the current room. */
@RunWith(RobolectricTestRunner::class)
class PushDialogTest {

    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Runs before every test; the confirm case later expects exactly the z1 subscription entry
        // to flip from "0" to "1".
        LiveRoomNotificationUtils.saveFirstZbid("z1")
    }

    /** Shows the prompt as HomeViewModel.showPushDialog does and presses [confirm] or cancel. */
    private fun answer(confirm: Boolean): Pair<MsgSettingBean?, Boolean>? {
        // Stays null unless onResult fires, so a null return means the dialog closed without
        // reporting anything.
        var result: Pair<MsgSettingBean?, Boolean>? = null
        val dialog = PushDialog.newInstance(object : PushDialog.Callback {
            override fun onResult(setting: MsgSettingBean?, needUpdate: Boolean) {
                result = setting to needUpdate
            }
        })
        dialog.show(activity.supportFragmentManager, "PushDialog")
        // Runs pending main-looper work so the fragment's view and mViewBinding exist before a
        // button is clicked.
        shadowOf(getMainLooper()).idle()
        (if (confirm) dialog.mViewBinding.tvConfirm else dialog.mViewBinding.tvCancel).performClick()
        shadowOf(getMainLooper()).idle()
        // Either button must dismiss the dialog; a dialog still added fails the test here.
        assertFalse(dialog.isAdded)
        return result
    }

    @Test
    fun confirmSubscribesTheRoomAndCancelSavesNothing() {
        PrefsStore.saveMsgSetting(MsgSettingBean(liveStreamAlertEnable = "0", liveSubscribe = mutableListOf(LiveSubscribeBean("0", "z1"))))
        // Cancel must not call back at all, not even with needUpdate false.
        assertNull(answer(confirm = false))

        val (setting, needUpdate) = answer(confirm = true)!!
        assertTrue(needUpdate)
        assertEquals("1", setting?.liveStreamAlertEnable)
        assertEquals(listOf(LiveSubscribeBean("1", "z1")), setting?.liveSubscribe)

        // Already on and subscribed: nothing to save.
        PrefsStore.saveMsgSetting(setting)
        // With the confirmed setting saved, confirming again still calls back, but with needUpdate
        // false.
        assertFalse(answer(confirm = true)!!.second)
    }
}
