/*
 * Calls ApiClient.apiService.getAppMatchLink with the caller's params and returns its BaseResponse
 * of AppMatchLinkBean. Any other Exception goes to errorResponse, which builds a failed response
 * whose code names the kind of failure: 1001 to 1007 for parse and network errors, the HTTP status
 * for a retrofit HttpException, and 1000 for anything else. The first matching branch wins, so the
 * order of the branches decides the code.
 */
package app.network.request

import android.net.ParseException
import com.google.gson.JsonParseException as ApiException
import com.google.gson.stream.MalformedJsonException as AuthException
import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.RequestResponseCode
import com.norvovia.bean.AppMatchLinkBean
import retrofit2.HttpException as HttpStatusException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import org.json.JSONException
import kotlin.coroutines.cancellation.CancellationException

/**
 * Any Exception from the call, other than cancellation, becomes a failed BaseResponse instead of propagating. Errors still
 * reach the caller.
 */
suspend fun appMatchLinkRequest(params: HashMap<String, String>): BaseResponse<AppMatchLinkBean> {
    return try {
        ApiClient.apiService.getAppMatchLink(params)
    } catch (e: CancellationException) {
        // This catch must come before the Exception catch because CancellationException is itself
        // an Exception. Without it, a cancelled coroutine would be reported as a 1000 failure
        // instead of ending.
        throw e
    } catch (e: Exception) {
        errorResponse(e)
    }
}

// Turns a failed request into a failed response carrying an error code and message
private fun <T> errorResponse(e: Exception): BaseResponse<T> {
    return when {
        // This branch must stay first because MalformedJsonException is an IOException and would
        // otherwise get 1003. If the exception has no message, the text null is appended.
        e is ApiException || e is JSONException || e is ParseException || e is AuthException -> BaseResponse(
            false,
            "1002",
            null,
            RequestResponseCode.ERROR_PARSE_MSG + ", " + e.message,
            null
        )

        // ConnectException is a SocketException, so testing it before the 1005 branch keeps its
        // own code 1001.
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

        // HttpException is not an IOException, so it lands here. A 404 reply gives the code "404",
        // and the message is the exception's toString.
        e is HttpStatusException -> BaseResponse(false, "${e.code()}", null, "$e", null)
        else -> BaseResponse(false, "1000", null, e.message, null)
    }
}
