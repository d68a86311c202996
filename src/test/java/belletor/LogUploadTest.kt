package belletor

import app.util.PrefsStore
import com.norvovia.settings.signIn
import com.norvovia.startServer
import com.norvovia.stopServer
import com.vellevik.lib_base.network.ServerRedirect
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Server
import xyz.doikki.norvovia.export
import java.io.File
import java.net.URLDecoder

/** The log host is the stand-in server: it hands a signed-in uploader its upload URL and takes the batches. */
@RunWith(RobolectricTestRunner::class)
class LogUploadTest {
    private lateinit var server: Server

    @Before
    fun start() {
        Logger.destroy() // the player pages of other tests may have set up the process-wide logger
        server = startServer()
    }

    @After
    fun stop() {
        Logger.destroy()
        stopServer(server)
    }

    /** The first upload to [path] whose (decoded) body carries [text]. */
    private fun awaitUpload(path: String, text: String, decode: Boolean): String {
        val end = System.currentTimeMillis() + 15000
        while (System.currentTimeMillis() < end) {
            val body = server.uploads.toList().filter { it.startsWith("$path ") }.map { it.substringAfter(' ') }
                .map { if (decode) URLDecoder.decode(it, "UTF-8") else it }.firstOrNull { it.contains(text) }
            if (body != null) return body
            java.lang.Thread.sleep(200)
        }
        throw AssertionError("no upload to $path carried $text")
    }

    @Test
    fun newUploaderFetchesItsUploadUrlWithTheSessionAndPostsTheBatch() {
        signIn(server, "13800000011")
        val logFile = File.createTempFile("vzlog", ".log")
        val init = InitConfig().apply {
            userId = 42
            topicId = "t9"
            fileAppenderPath = logFile.path
            getAuthorizationCallback = StringSupplier { "Bearer ${PrefsStore.token}" }
        }
        export.Init(init, """{"env":"test","logConfig":{"level":1,"uploadIntervalSeconds":1}}""")
        Logger.logD("dropped-below-level")
        Logger.logI("hello-es", 7)

        val body = awaitUpload("/log/usertrack", "hello-es 7", decode = true)
        assertTrue(body, body.contains("\"topicId\":\"t9\"") && !body.contains("dropped-below-level"))
        // The file appender got the same line, with its level letter and group tag.
        assertTrue(logFile.readText().contains("[I] [default] hello-es 7"))
    }

    @Test
    fun oldUploaderPostsRawJsonToTheConfiguredLogServer() {
        val init = InitConfig().apply { userId = 5 }
        export.Init(init, """{"logServerConfig":{"domain":"lg.example","path":"/es/bury/","secure":true},"logConfig":{"level":2,"uploadIntervalSeconds":1}}""")
        Logger.logI("info-below-warn")
        Logger.logW("warn-old")

        val body = awaitUpload("/es/bury?bury_content=stream_VPlayerLog-dev_stat", "warn-old", decode = false)
        assertTrue(body.startsWith("[{") && !body.contains("info-below-warn"))

        // Without the app.server setting the log URL is the one the code builds, port included.
        System.clearProperty(ServerRedirect.PROPERTY)
        val config = LogServerConfig().apply { domain = "lg.example"; path = "/es/bury/" }
        assertEquals("https://lg.example:443/es/bury", Utils.getLogServerUrl(config))
    }
}
