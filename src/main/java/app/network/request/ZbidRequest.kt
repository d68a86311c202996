/*
 * Calls the service's isBottomNavigaOn endpoint for a given zbid and returns a
 * BaseResponse<Boolean>. The query is built from the id plus a fixed terminal value. Any exception
 * other than cancellation is converted into a failed response carrying a string code and message,
 * so callers check the response rather than catch errors.
 */
package app.network.request

import com.google.gson.JsonParseException as ApiException
import com.google.gson.stream.MalformedJsonException as AuthException
import retrofit2.HttpException as HttpStatusException
import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.RequestResponseCode
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.CancellationException

suspend fun zbidRequest(zbid: String): BaseResponse<Boolean> {
    return try {
        // The map always has exactly two keys, zbid and terminal, with terminal fixed at "1". An
        // empty zbid is still sent, because nothing here checks it.
        val params = mapOf("zbid" to zbid, "terminal" to "1")
        ApiClient.apiService.isBottomNavigaOn(params)
    } catch (e: Exception) {
        // Exceptions from building the map and from the call both land here. Unlisted types such
        // as IllegalStateException fall to the else branch, giving "1000" and e.message, which may
        // be null.
        when (e) {
            is CancellationException -> throw e
            is ApiException,
            is org.json.JSONException,
            is android.net.ParseException,
            is AuthException -> {
                // Any of the four parse-related types yields code 1002 and a message made of
                // ERROR_PARSE_MSG, then ", ", then the exception text. This branch is placed
                // before IOException so that AuthException is not reported as 1003.
                BaseResponse(
                    false,
                    "1002",
                    null,
                    RequestResponseCode.ERROR_PARSE_MSG + ", ${e.message}",
                    null
                )
            }
            is ConnectException ->
                BaseResponse(
                    false,
                    "1001",
                    null,
                    RequestResponseCode.ERROR_CONNECT_MSG,
                    null
                )
            is javax.net.ssl.SSLException ->
                BaseResponse(
                    false,
                    "1004",
                    null,
                    RequestResponseCode.ERROR_SSL_MSG,
                    null
                )
            is SocketException ->
                BaseResponse(
                    false,
                    "1005",
                    null,
                    RequestResponseCode.ERROR_SOCKET_MSG,
                    null
                )
            is SocketTimeoutException ->
                BaseResponse(
                    false,
                    "1006",
                    null,
                    RequestResponseCode.ERROR_SOCKET_TIMEOUT_MSG,
                    null
                )
            is UnknownHostException ->
                BaseResponse(
                    false,
                    "1007",
                    null,
                    RequestResponseCode.ERROR_UNKNOWN_HOST_MSG,
                    null
                )
            is IOException ->
                BaseResponse(
                    false,
                    "1003",
                    null,
                    RequestResponseCode.ERROR_IO_MSG,
                    null
                )
            is HttpStatusException ->
                BaseResponse(
                    false,
                    e.code().toString(),
                    null,
                    e.toString(),
                    null
                )
            else -> BaseResponse(false, "1000", null, e.message, null)
        }
    }
}
