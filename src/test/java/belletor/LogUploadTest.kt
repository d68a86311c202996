package belletor

import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import xyz.doikki.norvovia.export
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The log host is played by a small local server (the shared stand-in server is not on main yet). */
@RunWith(RobolectricTestRunner::class)
class LogUploadTest {
    private lateinit var server: HttpServer
    private val posts = LinkedBlockingQueue<Pair<String, String>>()
    private val auths = LinkedBlockingQueue<String>()
    private lateinit var base: String

    @Before
    fun startServer() {
        Logger.destroy() // the player pages of other tests may have set up the process-wide logger
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        base = "http://127.0.0.1:${server.address.port}"
        server.createContext("/") { ex ->
            val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            val reply = if (ex.requestURI.path == "/log/usertrack_list") {
                auths.add(ex.requestHeaders.getFirst("Authorization") ?: "")
                val now = System.currentTimeMillis() / 1000
                """{"isok":true,"code":0,"dataObj":[{"type":2,"now":$now,"expires":${now + 600},"url":"$base/signed/upload"}]}"""
            } else {
                posts.add(ex.requestURI.toString() to body)
                "{}"
            }
            val bytes = reply.toByteArray()
            ex.sendResponseHeaders(200, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        server.start()
        System.setProperty("app.server", base)
    }

    @After
    fun stop() {
        Logger.destroy()
        System.clearProperty("app.server")
        server.stop(0)
    }

    private fun awaitPostContaining(text: String, decode: Boolean): Pair<String, String> {
        val end = System.currentTimeMillis() + 15000
        while (System.currentTimeMillis() < end) {
            val post = posts.poll(200, TimeUnit.MILLISECONDS) ?: continue
            val body = if (decode) URLDecoder.decode(post.second, "UTF-8") else post.second
            if (body.contains(text)) return post.first to body
        }
        throw AssertionError("no upload carried $text")
    }

    @Test
    fun newUploaderFetchesSignedUrlWithAuthorizationAndPostsTheBatch() {
        val logFile = File.createTempFile("vzlog", ".log")
        val init = InitConfig().apply {
            userId = 42
            topicId = "t9"
            fileAppenderPath = logFile.path
            getAuthorizationCallback = StringSupplier { "Bearer abc" }
        }
        export.Init(init, """{"env":"test","logConfig":{"level":1,"uploadIntervalSeconds":1}}""")
        Logger.logD("dropped-below-level")
        Logger.logI("hello-es", 7)

        val (path, body) = awaitPostContaining("hello-es 7", decode = true)
        assertEquals("/signed/upload", path)
        assertEquals("Bearer abc", auths.poll(1, TimeUnit.SECONDS))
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

        val (path, body) = awaitPostContaining("warn-old", decode = false)
        assertEquals("/es/bury?bury_content=stream_VPlayerLog-dev_stat", path)
        assertTrue(body.startsWith("[{") && !body.contains("info-below-warn"))
    }
}
