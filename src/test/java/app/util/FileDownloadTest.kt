/*
 * Runs FileDownloadUtils.downloadFile against the local server from startServer, with a fake media
 * store provider registered under the MediaStore authority so that each inserted row becomes a
 * file in the cache folder. The download helper gathers the success URI, the error and the
 * progress callbacks into an Outcome and idles the main looper until the URI or the error is set,
 * or ten seconds pass. The tests then compare four things with what was expected: the recorded
 * path and name, the last progress value, and the saved bytes against VersionUpdateUtils.getBody
 * for the same URL.
 */
package app.util

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.os.Looper.getMainLooper
import app.core.AppBootstrap
import com.norvovia.startServer
import com.norvovia.stopServer
import com.norvovia.utils.VersionUpdateUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.Server
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FileDownloadTest {

    /** The media store: each inserted row is written to a file in the cache folder. */
    class MediaProvider : ContentProvider() {
        val names = mutableMapOf<Uri, String>()
        override fun onCreate() = true
        /**
         * Appends the next row number to the base URI, counted as the rows held plus one. It
         * records RELATIVE_PATH and DISPLAY_NAME joined by a slash, and has Robolectric's resolver
         * open writes to that URI as a stream into file(uri). values must not be null.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri =
            Uri.withAppendedPath(uri, (names.size + 1).toString()).also {
                names[it] = values!!.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) + "/" +
                    values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)
                shadowOf(context!!.contentResolver).registerOutputStreamSupplier(it) { file(it).outputStream() }
            }
        /**
         * Replaces each slash of the URI path with an underscore, so every row maps to one file
         * directly in cacheDir.
         */
        fun file(uri: Uri) = File(context!!.cacheDir, uri.path!!.replace('/', '_'))
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = if (names.remove(uri) != null) 1 else 0
        /**
         * The query, type and update calls answer null or zero.
         */
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    private lateinit var server: Server
    private lateinit var media: MediaProvider
    private val scope = CoroutineScope(SupervisorJob())

    @Before
    fun start() {
        AppBootstrap.init(RuntimeEnvironment.getApplication())
        // After this, the app's inserts into the media store reach this provider instance, which
        // the tests read through media.
        media = Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
        server = startServer()
    }

    @After
    fun stop() {
        stopServer(server)
    }

    private class Outcome {
        var uri: Uri? = null
        var error: String? = null
        val progress = mutableListOf<Int>()
        /**
         * Only a URI or an error ends the wait; progress values alone do not.
         */
        val done get() = uri != null || error != null
    }

    private fun download(url: String, name: String): Outcome {
        val outcome = Outcome()
        FileDownloadUtils.downloadFile(
            scope = scope, fileUrl = url, fileName = name,
            onSuccess = { outcome.uri = it }, onError = { outcome.error = it },
            onProgress = { outcome.progress.add(it) }
        )
        // The download runs on the scope's own threads, but callbacks posted to the main looper
        // only run when it is idled. The loop therefore idles and sleeps in 20 ms steps for at
        // most 10 s of real time.
        val until = System.currentTimeMillis() + 10_000
        while (!outcome.done && System.currentTimeMillis() < until) {
            shadowOf(getMainLooper()).idle()
            Thread.sleep(20)
        }
        // One last idle runs anything posted just as the loop ended.
        shadowOf(getMainLooper()).idle()
        return outcome
    }

    @Test
    fun serverFileIsDownloadedIntoDownloadsWithProgress() {
        val url = "https://upgrade.example/download/patch-1.apk"
        val outcome = download(url, "patch-1.apk")
        assertNull(outcome.error)
        val uri = outcome.uri!!
        // A RELATIVE_PATH of Download and a DISPLAY_NAME of patch-1.apk are joined into
        // Download/patch-1.apk.
        assertEquals("Download/patch-1.apk", media.names[uri])
        assertEquals(100, outcome.progress.last())
        // The saved bytes are the ones the server sends for that path.
        val expected = VersionUpdateUtils.getBody(url)!!.bytes()
        assertArrayEquals(expected, media.file(uri).readBytes())
    }

    @Test
    fun missingLinkOrNameIsRefusedBeforeAnyRequest() {
        // The empty URL and the empty name each come back through onError, and the messages are
        // compared as they stand.
        assertEquals("下载链接不能为空", download("", "a.apk").error)
        assertEquals("文件名不能为空", download("https://upgrade.example/download/patch-1.apk", "").error)
    }
}
