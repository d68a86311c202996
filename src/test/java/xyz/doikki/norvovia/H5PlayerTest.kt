/*
 * Checks the H5 player chain end to end. A player made through export plays an HLS source served
 * by a local HTTP server that answers every request with 404, and its listener records the H5
 * events and the last error. The test expects the buffering events in order, then the stream error
 * code. tearDown destroys the Logger and stops the server.
 */
package xyz.doikki.norvovia

import android.os.Looper
import belletor.InitConfig
import belletor.Logger
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import xyz.doikki.videoplayer.player.AbstractPlayer
import java.net.InetSocketAddress
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class H5PlayerTest {
    private val events = mutableListOf<String>()
    private var error: Pair<Int, String>? = null
    /**
     * Port 0 lets the system pick a free port, read back when the URL is built; the -1 length
     * sends the 404 with no body.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex -> ex.sendResponseHeaders(404, -1); ex.close() }
        start()
    }

    @After
    fun tearDown() {
        Logger.destroy()
        server.stop(0)
    }

    private fun newPlayer(view: NorvoViaView): VZH5Player {
        // Init runs before CreateNorvoVia for each new player, with console logging as its only
        // appender.
        export.Init(InitConfig().apply { appenders = listOf("ConsoleAppender") }, "{}")
        return export.CreateNorvoVia(view).apply {
            SetOnH5EventListener(object : VZH5Player.H5EventListener {
                override fun OnEvent(event: String) { events += event }
                override fun OnError(err: Int, msg: String) { error = err to msg }
                override fun OnTimeUpdate(currentTime: Long) {}
            })
        }
    }

    @Test
    fun playingThroughExoReportsBufferingEventsAndTheStreamErrorCode() {
        val view = NorvoViaView(RuntimeEnvironment.getApplication())
        val player = newPlayer(view)
        val url = "http://127.0.0.1:${server.address.port}/live/room1.m3u8"
        player.setSources(listOf(NorvoViaSource(url, NorvoViaSource.TYPE_HLS), NorvoViaSource("rte://app/ch", "agora-rte")))
        player.set_muted("""{"muted":true}""")
        player.play()
        // The reported current source must be the HLS entry, the first in the list.
        assertTrue(player.get_currentsource().contains("\"type\":\"hls\""))
        assertEquals("""{"muted":true}""", player.get_muted())

        // The view's buffering states travel up the chain as H5 events.
        view.onInfo(AbstractPlayer.MEDIA_INFO_BUFFERING_START, 0)
        view.onInfo(AbstractPlayer.MEDIA_INFO_BUFFERING_END, 0)
        assertEquals(listOf("waiting", "canplaythrough", "playing"), events)

        // ExoPlayer gets a 404 for the playlist: code 2004 counts as a missing stream, so no other
        // player is tried and, with no other source left, the error reaches the page.
        val end = System.currentTimeMillis() + 15000
        // The playlist request and its 404 go over a real socket, so the loop lets wall-clock time
        // pass as well as advancing the main looper, for up to 15 seconds.
        while (error == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertEquals(2004, error?.first)
        player.destroy()
    }
}
