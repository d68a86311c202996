/*
 * Posts a JSON string to ApiClient.apiService.saveMsgSetting and returns its BaseResponse of
 * MsgSettingBean. The string is wrapped as a request body with a JSON content type without being
 * checked, so malformed text shows up only in the service's reply. Cancellation is rethrown. Every
 * other Exception goes to errorResponse, which maps the first matching exception type to a failed
 * response with a string code.
 */
package app.network.request

import android.net.ParseException
import com.google.gson.JsonParseException as ApiException
import com.google.gson.stream.MalformedJsonException as AuthException
import com.vellevik.lib_base.bean.MsgSettingBean
import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.RequestResponseCode
import retrofit2.HttpException as HttpStatusException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import kotlin.coroutines.cancellation.CancellationException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException

suspend fun msgSettingRequest(json: String): BaseResponse<MsgSettingBean> {
    return try {
        // The body is built inside the try, so a failure here is also returned as a response. The
        // text is sent as UTF-8, as the content type names.
        val body = json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        ApiClient.apiService.saveMsgSetting(body)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        errorResponse(e)
    }
}

// Turns a failed request into a failed response carrying an error code and message
private fun <T> errorResponse(e: Exception): BaseResponse<T> {
    return when {
        e is ApiException || e is JSONException || e is ParseException || e is AuthException -> BaseResponse(
            false,
            "1002",
            null,
            RequestResponseCode.ERROR_PARSE_MSG + ", " + e.message,
            null
        )

        // This is tested before the 1005 branch because ConnectException is a SocketException and
        // would otherwise lose its own code.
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

        // Only IOExceptions not matched above reach this branch, so it must stay after the SSL,
        // socket, timeout and unknown-host branches.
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
