/*
 * Posts a prepared RequestBody to a URL given by the caller through ApiClient.apiService.postToUrl
 * and returns a BaseResponse of String. Any Exception is passed to errorResponse. That function
 * first rethrows cancellation, then turns the exception into a failed response whose code reflects
 * its type. A retrofit HttpException gets the HTTP status, and anything unmatched gets 1000.
 */
package app.network.request

import android.net.ParseException
import com.google.gson.JsonParseException as ApiException
import com.google.gson.stream.MalformedJsonException as AuthException
import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.RequestResponseCode
import retrofit2.HttpException as HttpStatusException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import okhttp3.RequestBody
import org.json.JSONException
import kotlinx.coroutines.CancellationException

suspend fun postBodyRequest(url: String, body: RequestBody): BaseResponse<String> {
    return try {
        ApiClient.apiService.postToUrl(url, body)
    } catch (e: Exception) {
        errorResponse(e)
    }
}

// Turns a failed request into a failed response carrying an error code and message
private fun <T> errorResponse(e: Exception): BaseResponse<T> {
    return when {
        // Rethrowing keeps cancellation propagating, since the catch in postBodyRequest takes
        // every Exception, cancellation included.
        e is CancellationException -> throw e
        // This is the first of the mapped branches because MalformedJsonException is an
        // IOException. The message becomes the parse text, a comma and the exception's own
        // message.
        e is ApiException || e is JSONException || e is ParseException || e is AuthException -> BaseResponse(
            false,
            "1002",
            null,
            RequestResponseCode.ERROR_PARSE_MSG + ", " + e.message,
            null
        )

        e is ConnectException -> BaseResponse(
            false,
            "1001",
            null,
            RequestResponseCode.ERROR_CONNECT_MSG,
            null
        )

        e is SSLException -> BaseResponse(
            false,
            "1004",
            null,
            RequestResponseCode.ERROR_SSL_MSG,
            null
        )

        e is SocketException -> BaseResponse(
            false,
            "1005",
            null,
            RequestResponseCode.ERROR_SOCKET_MSG,
            null
        )

        // This branch is reached even though the 1005 branch comes before it, because
        // SocketTimeoutException does not extend SocketException.
        e is SocketTimeoutException -> BaseResponse(
            false,
            "1006",
            null,
            RequestResponseCode.ERROR_SOCKET_TIMEOUT_MSG,
            null
        )

        e is UnknownHostException -> BaseResponse(
            false,
            "1007",
            null,
            RequestResponseCode.ERROR_UNKNOWN_HOST_MSG,
            null
        )

        e is IOException -> BaseResponse(
            false,
            "1003",
            null,
            RequestResponseCode.ERROR_IO_MSG,
            null
        )

        // A 500 reply, for example, gives the code "500". The message is the exception's toString
        // rather than its bare message.
        e is HttpStatusException -> BaseResponse(false, "${e.code()}", null, "$e", null)
        else -> BaseResponse(false, "1000", null, e.message, null)
    }
}
