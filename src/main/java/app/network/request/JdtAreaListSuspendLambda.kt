/*
 * Fetches the common area list from the shared API service and turns any failure into a failed
 * BaseResponse instead of throwing. jdtAreaList makes the call inside a try block, and whatever it
 * catches goes to errorResponse. errorResponse rethrows cancellation so the coroutine still stops,
 * and maps every other exception to a code and message based on its type.
 */
package app.network.request

import com.google.gson.JsonParseException as ApiException
import com.google.gson.stream.MalformedJsonException as AuthException
import retrofit2.HttpException as HttpStatusException
import android.net.ParseException
import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.RequestResponseCode
import com.norvovia.bean.JdtAreaBean
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import kotlinx.coroutines.CoroutineScope
import org.json.JSONException
import kotlinx.coroutines.CancellationException

/**
 * On success the service's response is returned unchanged; only Exception subclasses are caught,
 * so an Error still propagates to the caller.
 */
suspend fun CoroutineScope.jdtAreaList(): BaseResponse<List<JdtAreaBean>> =
    try {
        ApiClient.apiService.getJdtCommonAreaList()
    } catch (e: Exception) {
        // Cancellation also lands here because kotlinx CancellationException is an Exception;
        // errorResponse rethrows it instead of wrapping it.
        errorResponse(e)
    }

/**
 * Private to this file, so each request file in this package can declare its own errorResponse
 * without a name clash.
 */
private fun <T> errorResponse(e: Throwable): BaseResponse<T> {
    // Branches are tested top down: MalformedJsonException is an IOException, so it must stay in
    // the parse group to get 1002 rather than 1003, and ConnectException is a SocketException, so
    // 1001 must come before 1005.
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
