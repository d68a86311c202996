/*
 * Exercises the two scanner screens and the link router without a camera. QRCodeActivity is fed a
 * synthetic YUV frame built from a generated QR code. Both screens are handed a picture with no
 * code through a faked album result. BaseWebViewViewModel.routeUrl is pointed at the local test
 * server to see how each kind of match is handled. Native graphics mode lets the PNG written in
 * setUp be decoded for real. Work that finishes off the main thread is awaited with idleUntil, and
 * each test then checks finishing, the result code and the latest toast or dialog.
 */
package com.norvovia.topics

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageFormat
import android.net.Uri
import android.os.Looper
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.king.camera.scan.AnalyzeResult
import com.king.camera.scan.analyze.Analyzer
import com.norvovia.R
import com.norvovia.clearTopicOpenDebounce
import com.norvovia.startServer
import com.norvovia.stopServer
import com.norvovia.ui.activity.QRCodeActivity
import com.norvovia.ui.activity.ScannerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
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
import org.robolectric.shadows.ShadowDialog
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.util.LiveRoomNotificationUtils
import com.norvovia.ui.web.H5TopicLiveActivity
import com.norvovia.viewmodel.BaseWebViewViewModel
import java.util.concurrent.TimeUnit
import java.io.File
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanScreensTest {

    /**
     * setUp writes this file before each test, and the tests hand it back as a file Uri in place
     * of the album's choice.
     */
    private lateinit var picture: File

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // The beep is a short sound; the media shadow plays any source as 100 ms of audio.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
        // A plain picture with no code in it, as the album would hand back.
        picture = File(app.cacheDir, "plain.png")
        // A 64×64 solid light-grey bitmap decodes fine but holds nothing a QR reader can find.
        val bmp = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.LTGRAY) }
        picture.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * The loop polls rather than idling once, because decoding and network calls finish on other
     * threads and post back. It gives up silently after five seconds and leaves the failure to the
     * assertions that follow.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** One camera frame (YUV 420, as CameraX hands it over) showing the QR code of [text]. */
    private fun qrFrame(text: String, size: Int): ImageProxy {
        // The encoder yields a size×size BitMatrix where true marks a dark cell.
        val code = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
        // The luma plane is row-major: index it is pixel x = it % size, y = it / size, so for size
        // 320 byte 321 is pixel (1, 1). Dark cells become 0 and light cells -1, which is 0xFF as
        // an unsigned byte.
        val luma = ByteArray(size * size) { if (code[it % size, it / size]) 0 else -1 }
        fun plane(bytes: ByteArray, rowStride: Int) = object : ImageProxy.PlaneProxy {
            override fun getBuffer() = ByteBuffer.wrap(bytes)
            override fun getRowStride() = rowStride
            override fun getPixelStride() = 1
        }
        // The Y plane's row stride is size, and the U and V planes are a quarter of its size with
        // stride size/2. Both chroma planes are filled with -128 (0x80, neutral chroma), so the
        // frame is pure grey scale.
        val planes = arrayOf(plane(luma, size), plane(ByteArray(size * size / 4) { -128 }, size / 2), plane(ByteArray(size * size / 4) { -128 }, size / 2))
        return object : ImageProxy {
            override fun getWidth() = size
            override fun getHeight() = size
            override fun getFormat() = ImageFormat.YUV_420_888
            override fun getPlanes() = planes
            override fun getImageInfo() = ImageInfo { 0 }
            // There is nothing to release, since the planes wrap plain arrays.
            override fun close() {}
        }
    }

    @Test
    fun qrCodeCameraFrameReturnsItsText() {
        val activity = Robolectric.buildActivity(QRCodeActivity::class.java).setup().get()
        // The camera is an absent device: the test plays the camera scan's part, handing the screen's
        // analyzer a frame and its result to the screen.
        activity.createAnalyzer().analyze(qrFrame("https://live.example/topic/501", 320), object : Analyzer.OnAnalyzeListener<List<String>> {
            // Forwarding a success to onScanResultCallback does what the camera scan would do, so
            // the screen should finish with the decoded text.
            override fun onSuccess(result: AnalyzeResult<List<String>>) = activity.onScanResultCallback(result)
            override fun onFailure(e: Exception?) = fail("no code found in the frame: $e")
        })
        // A hit from the camera ends the screen with RESULT_OK and puts the text under
        // scan_result.
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("https://live.example/topic/501", shadowOf(activity).resultIntent.getStringExtra("scan_result"))
    }

    @Test
    fun qrCodeAlbumPictureWithoutCodeKeepsScannerOpenWithMessage() {
        val activity = Robolectric.buildActivity(QRCodeActivity::class.java).setup().get()
        // The album button starts a document picker, and the recorded request is then answered as
        // if the user had picked the plain picture.
        activity.findViewById<android.view.View>(R.id.ll_photo).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)

        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // The picture is decoded off the main thread, so the test waits for the toast instead of
        // asserting at once.
        idleUntil { ShadowToast.getTextOfLatestToast() != null }

        assertEquals("未识别到信息，请换一张更清晰的图片", ShadowToast.getTextOfLatestToast())
        // This screen stays open for another try, whereas ScannerActivity closes on the same
        // picture.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun scannerAlbumPictureWithoutCodeClosesWithoutResult() {
        val controller = Robolectric.buildActivity(ScannerActivity::class.java).setup()
        val activity = controller.get()
        activity.findViewById<android.view.View>(R.id.btn_album).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        // ScannerActivity asks with ACTION_PICK rather than ACTION_OPEN_DOCUMENT, so the two
        // screens launch their pickers differently.
        assertEquals(Intent.ACTION_PICK, pick.intent.action)

        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // Both conditions are awaited, since finishing and the toast may land in separate looper
        // turns.
        idleUntil { activity.isFinishing && ShadowToast.getTextOfLatestToast() != null }

        assertTrue(activity.isFinishing)
        // RESULT_CANCELED means the caller gets no scan_result when no code is found.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertEquals("未识别到信息", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun scannerAlbumPictureThatCannotBeReadClosesWithTheMessage() {
        val activity = Robolectric.buildActivity(ScannerActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.btn_album).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        // A cloud album's picture that no provider here can open.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://cloud.album/photo/1")))
        // An unreadable Uri ends the same way as a picture without a code: the same short message,
        // then the screen closes.
        idleUntil { activity.isFinishing && ShadowToast.getTextOfLatestToast() != null }

        assertTrue(activity.isFinishing)
        assertEquals("未识别到信息", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun scannedLinkIsRoutedByTheServerMatch() {
        val server = startServer()
        try {
            // The topic-open debounce is cleared and the looper advanced a second, so that an open
            // from earlier cannot suppress the routes below.
            clearTopicOpenDebounce()
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            val fragment = Fragment()
            // routeUrl needs a fragment, so an empty headless one is attached with commitNow; that
            // gives it a host activity whose starts are recorded.
            activity.supportFragmentManager.beginTransaction().add(fragment, "page").commitNow()
            val vm = BaseWebViewViewModel()

            // A link the server does not match only gets a toast and starts nothing.
            vm.routeUrl(fragment, "https://elsewhere.example/x")
            idleUntil { ShadowToast.getTextOfLatestToast() != null }
            assertEquals("链接无效", ShadowToast.getTextOfLatestToast())

            // A topic link (match type 0) opens the topic page and remembers its room.
            vm.routeUrl(fragment, "https://live.example/topic/501")
            var started: Intent? = null
            // nextStartedActivity can be consumed only once, so the also block keeps the intent
            // that ended the wait for the assertions.
            idleUntil { shadowOf(activity).nextStartedActivity?.also { started = it } != null }
            assertEquals(H5TopicLiveActivity::class.java.name, started?.component?.className)
            assertEquals("https://live.example/topic/501", started?.getStringExtra("topicUrl"))
            assertEquals("1001", LiveRoomNotificationUtils.loadFirstZbid())

            // Another room's agent code (type 3) asks before binding; cancel keeps the room, confirm switches.
            LiveRoomNotificationUtils.saveFirstZbid("2002")
            // false presses cancel and true presses confirm; cancel runs first so the room is
            // still 2002 when the confirm pass asks again.
            for (confirm in listOf(false, true)) {
                vm.routeUrl(fragment, "https://agent.example/code/1001")
                idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
                val dialog = ShadowDialog.getLatestDialog()
                assertTrue(dialog.findViewById<TextView>(R.id.tv_title).text.contains("Demo Room"))
                dialog.findViewById<View>(if (confirm) R.id.btn_confirm else R.id.btn_cancel).performClick()
                shadowOf(Looper.getMainLooper()).idle()
                assertEquals(if (confirm) "1001" else "2002", LiveRoomNotificationUtils.loadFirstZbid())
                // Resetting stops the next pass from finding this pass's dialog instead of waiting
                // for its own.
                ShadowDialog.reset()
            }
        } finally {
            stopServer(server)
        }
    }
}
