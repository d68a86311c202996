/*
 * Fetches the category list from the shared API service and converts any failure other than
 * cancellation into a failed BaseResponse. Cancellation is caught and rethrown before the general
 * catch, so errorResponse only sees other exceptions. errorResponse maps each one to a fixed code,
 * or to the HTTP status code for a retrofit HttpException.
 */
package app.network.request

import com.google.gson.JsonParseException as ApiException
import com.google.gson.stream.MalformedJsonException as AuthException
import retrofit2.HttpException as HttpStatusException
import android.net.ParseException
import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.RequestResponseCode
import com.norvovia.bean.JdtCategoryBean
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import org.json.JSONException

/**
 * The T of errorResponse is inferred as List<JdtCategoryBean> here, so a failed response has the
 * same type as a successful one.
 */
suspend fun CoroutineScope.jdtCategoryList(): BaseResponse<List<JdtCategoryBean>> =
    try {
        ApiClient.apiService.getJdtCategoryList()
    } catch (e: CancellationException) {
        // This clause must stay ahead of catch (Exception), since CancellationException is itself
        // an Exception and would otherwise become an error response, hiding the cancellation from
        // the coroutine.
        throw e
    } catch (e: Exception) {
        errorResponse(e)
    }

/**
 * Every branch builds a new BaseResponse with false first and null in the third and fifth
 * arguments; only the code and the message differ.
 */
private fun <T> errorResponse(e: Throwable): BaseResponse<T> {
    // A parse failure's message is the fixed parse text, a comma, then e.message, and a null
    // message shows as the word null. SocketTimeoutException and UnknownHostException are
    // IOExceptions, so their branches must come before the general 1003 branch.
    return when (e) {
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
