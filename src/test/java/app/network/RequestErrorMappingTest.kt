/*
 * Robolectric test that runs requestResponse with a block that throws each kind of failure, then
 * checks the code and message of the failed result. The helper wraps each call and asserts the
 * result is not a success, so every case also checks that an exception never becomes a success.
 */
package app.network

import com.google.gson.JsonParseException
import com.vellevik.lib_base.network.RequestResponseCode
import com.vellevik.lib_base.network.requestResponse
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

@RunWith(RobolectricTestRunner::class)
class RequestErrorMappingTest {

    /**
     * runBlocking lets the suspend requestResponse run inside a plain test method.
     */
    private fun codeAndMsg(e: Exception): Pair<String?, String?> = runBlocking {
        val r = requestResponse<Any> { throw e }
        assertFalse(r.isSuccess())
        r.code to r.msg
    }

    @Test
    fun eachFailureKindBecomesItsCodeAndMessage() {
        // Only the parse case appends the exception's own message after a comma, so "bad" becomes
        // the parse message followed by ", bad".
        assertEquals("1002" to RequestResponseCode.ERROR_PARSE_MSG + ", bad", codeAndMsg(JsonParseException("bad")))
        assertEquals("1001" to RequestResponseCode.ERROR_CONNECT_MSG, codeAndMsg(ConnectException()))
        assertEquals("1004" to RequestResponseCode.ERROR_SSL_MSG, codeAndMsg(SSLException("x")))
        assertEquals("1005" to RequestResponseCode.ERROR_SOCKET_MSG, codeAndMsg(SocketException()))
        assertEquals("1006" to RequestResponseCode.ERROR_SOCKET_TIMEOUT_MSG, codeAndMsg(SocketTimeoutException()))
        assertEquals("1007" to RequestResponseCode.ERROR_UNKNOWN_HOST_MSG, codeAndMsg(UnknownHostException()))
        // The IOException subclasses above keep their own codes, and only a plain IOException gets
        // 1003.
        assertEquals("1003" to RequestResponseCode.ERROR_IO_MSG, codeAndMsg(IOException()))
        // Any exception that is not recognized gets 1000, with the exception's message unchanged.
        assertEquals("1000" to "other", codeAndMsg(IllegalStateException("other")))
        val http = HttpException(Response.error<Any>(404, "".toResponseBody()))
        // An HTTP error is reported by its status code, here 404. Its message is not checked.
        assertEquals("404", codeAndMsg(http).first)
    }
}
