/*
 * Runs a parameter map through HttpParamsUtils.getHttpParams, sends the result to the service's
 * getDomain call, and returns the string response or a failed BaseResponse. One catch takes every
 * Exception, including any thrown by getHttpParams itself. errorResponse then rethrows
 * cancellation and maps all other exceptions to error codes by type.
 */
package app.network.request

import com.google.gson.JsonParseException as ApiException
import com.google.gson.stream.MalformedJsonException as AuthException
import retrofit2.HttpException as HttpStatusException
import android.net.ParseException
import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.RequestResponseCode
import com.norvovia.utils.HttpParamsUtils
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import kotlinx.coroutines.CoroutineScope
import org.json.JSONException
import kotlinx.coroutines.CancellationException

suspend fun CoroutineScope.stringResponse(params: HashMap<String, String>): BaseResponse<String> =
    try {
        // getHttpParams runs inside the try, so an exception while preparing the params is
        // returned through errorResponse rather than thrown.
        ApiClient.apiService.getDomain(HttpParamsUtils.getHttpParams(params))
    } catch (e: Exception) {
        // Removing the cancellation branch from errorResponse would turn a cancelled call into
        // code 1000 through the else branch instead of stopping the coroutine.
        errorResponse(e)
    }

/**
 * Every failure shares false as the first argument; the code is one of the fixed strings, or the
 * HTTP status code for a retrofit HttpException.
 */
private fun <T> errorResponse(e: Throwable): BaseResponse<T> {
    // ConnectException extends SocketException, so its 1001 branch must be tested before 1005.
    // MalformedJsonException extends IOException, so it has to be matched in the parse group
    // before the 1003 branch.
    return when (e) {
        is CancellationException -> throw e
        is ApiException,
        is JSONException,
        is ParseException,
        is AuthException,
        -> BaseResponse(
            false,
            "1002",
            null,
            "${RequestResponseCode.ERROR_PARSE_MSG}, ${e.message}",
            null
        )

        is ConnectException -> BaseResponse(
            false,
            "1001",
            null,
            RequestResponseCode.ERROR_CONNECT_MSG,
            null
        )

        is SSLException -> BaseResponse(
            false,
            "1004",
            null,
            RequestResponseCode.ERROR_SSL_MSG,
            null
        )

        is SocketException -> BaseResponse(
            false,
            "1005",
            null,
            RequestResponseCode.ERROR_SOCKET_MSG,
            null
        )

        is SocketTimeoutException -> BaseResponse(
            false,
            "1006",
            null,
            RequestResponseCode.ERROR_SOCKET_TIMEOUT_MSG,
            null
        )

        is UnknownHostException -> BaseResponse(
            false,
            "1007",
            null,
            RequestResponseCode.ERROR_UNKNOWN_HOST_MSG,
            null
        )

        is IOException -> BaseResponse(
            false,
            "1003",
            null,
            RequestResponseCode.ERROR_IO_MSG,
            null
        )

        is HttpStatusException -> BaseResponse(
            false,
            e.code().toString(),
            null,
            e.toString(),
            null
        )

        else -> BaseResponse(
            false,
            "1000",
            null,
            e.message,
            null
        )
    }
}
