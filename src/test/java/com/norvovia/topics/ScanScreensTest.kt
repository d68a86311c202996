package com.norvovia.topics

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import app.core.AppBootstrap
import com.norvovia.R
import com.norvovia.ui.activity.QRCodeActivity
import com.norvovia.ui.activity.ScannerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanScreensTest {

    private lateinit var picture: File

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        AppBootstrap.isInited = false
        AppBootstrap.init(app)
        // The beep is a short sound; the media shadow plays any source as 100 ms of audio.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
        // A plain picture with no code in it, as the album would hand back.
        picture = File(app.cacheDir, "plain.png")
        val bmp = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.LTGRAY) }
        picture.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun qrCodeAlbumPictureWithoutCodeKeepsScannerOpenWithMessage() {
        val activity = Robolectric.buildActivity(QRCodeActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.ll_photo).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)

        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        idleUntil { ShadowToast.getTextOfLatestToast() != null }

        assertEquals("未识别到信息，请换一张更清晰的图片", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun scannerAlbumPictureWithoutCodeClosesWithoutResult() {
        val controller = Robolectric.buildActivity(ScannerActivity::class.java).setup()
        val activity = controller.get()
        activity.findViewById<android.view.View>(R.id.btn_album).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)

        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        idleUntil { activity.isFinishing && ShadowToast.getTextOfLatestToast() != null }

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertEquals("未识别到信息", ShadowToast.getTextOfLatestToast())
    }
}
