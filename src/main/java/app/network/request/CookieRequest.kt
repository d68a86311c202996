/*
 * Converts the params map with HttpParamsUtils.getHttpParams, sends it through
 * ApiClient.apiService.loginByPhone and returns the resulting BaseResponse of CookieBean. Every
 * Exception from either step goes to errorResponse. That function rethrows cancellation and
 * otherwise maps the exception type to a failed response with a string code. It tests the types in
 * order so that subclasses are checked before their parents.
 */
package app.network.request

import android.net.ParseException
import com.google.gson.JsonParseException as ApiException
import com.google.gson.stream.MalformedJsonException as AuthException
import com.vellevik.lib_base.bean.CookieBean
import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.RequestResponseCode
import com.norvovia.utils.HttpParamsUtils
import retrofit2.HttpException as HttpStatusException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import org.json.JSONException
import kotlinx.coroutines.CancellationException

suspend fun cookieRequest(params: HashMap<String, String>): BaseResponse<CookieBean> {
    return try {
        // This call is inside the try, so a failure while building the parameters is mapped to a
        // code just like a network failure.
        val httpParams = HttpParamsUtils.getHttpParams(params)
        ApiClient.apiService.loginByPhone(httpParams)
    } catch (e: Exception) {
        errorResponse(e)
    }
}

// Turns a failed request into a failed response carrying an error code and message
private fun <T> errorResponse(e: Exception): BaseResponse<T> {
    return when {
        // Cancellation is rethrown here because the caller's single catch takes every Exception.
        // Without this branch, a cancelled call would return a 1000 response.
        e is CancellationException -> throw e
        // MalformedJsonException extends IOException, so this branch must come before the 1003 one
        // to report 1002.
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

        // SocketTimeoutException is not a SocketException, so it passes the 1005 branch and gets
        // 1006.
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

        e is HttpStatusException -> BaseResponse(false, "${e.code()}", null, "$e", null)
        else -> BaseResponse(false, "1000", null, e.message, null)
    }
}
