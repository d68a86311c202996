/*
 * Sends the code held by this instance to authWechat as the only entry of a parameter map, after
 * passing that map through HttpParamsUtils.getHttpParams, and returns that call's response. Any
 * exception on the way goes to errorResponse, which converts it into a failed BaseResponse. Only
 * CancellationException is thrown back out.
 */
package app.network.request

import com.google.gson.JsonParseException as ApiException
import com.google.gson.stream.MalformedJsonException as AuthException
import retrofit2.HttpException as HttpStatusException
import android.net.ParseException
import com.vellevik.lib_base.bean.CookieBean
import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.RequestResponseCode
import com.norvovia.utils.HttpParamsUtils
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import org.json.JSONException
import kotlinx.coroutines.CancellationException

class CookieCoroutine(private val code: String) {
    suspend fun run(): BaseResponse<CookieBean>? {
        try {
            val api = ApiClient.apiService
            // A new map is built on each run, so repeated calls send the same single code entry.
            val map: HashMap<String, String> = HashMap<String, String>()
            map["code"] = code
            return api.authWechat(HttpParamsUtils.getHttpParams(map))
        } catch (e: Exception) {
            return errorResponse(e)
        }
    }

    // Maps a failed request to an error response with a fixed error code.
    private fun errorResponse(e: Exception): BaseResponse<CookieBean> {
        val httpStatusException: HttpStatusException
        // Checked ahead of the when because the MalformedJsonException alias extends IOException;
        // placing it later would report it as a 1003 I/O error instead of 1002.
        if (e is ApiException || e is JSONException || e is ParseException || e is AuthException) {
            return BaseResponse(false, "1002", null, RequestResponseCode.ERROR_PARSE_MSG + ", " + e.message, null)
        }


        // Branch order matters because the first match wins: ConnectException is a
        // SocketException, so listing it after that branch would turn 1001 into 1005.
        // CancellationException is rethrown so the coroutine still sees its own cancellation.
        return when (e) {
            is CancellationException -> throw e
            is ConnectException -> {
                BaseResponse(false, "1001", null, RequestResponseCode.ERROR_CONNECT_MSG, null)
            }
            is SSLException -> {
                BaseResponse(false, "1004", null, RequestResponseCode.ERROR_SSL_MSG, null)
            }
            is SocketException -> {
                BaseResponse(false, "1005", null, RequestResponseCode.ERROR_SOCKET_MSG, null)
            }
            is SocketTimeoutException -> {
                BaseResponse(false, "1006", null, RequestResponseCode.ERROR_SOCKET_TIMEOUT_MSG, null)
            }
            is UnknownHostException -> {
                BaseResponse(false, "1007", null, RequestResponseCode.ERROR_UNKNOWN_HOST_MSG, null)
            }
            is IOException -> {
                BaseResponse(false, "1003", null, RequestResponseCode.ERROR_IO_MSG, null)
            }
            is HttpStatusException -> {
                httpStatusException = e
                // The HTTP status itself becomes the code, so a 404 reply yields "404" rather than
                // a 100x value, with the exception's text as the message.
                BaseResponse(false, httpStatusException.code().toString(), null, httpStatusException.toString(), null)
            }
            else -> {
                BaseResponse(false, "1000", null, e.message, null)
            }
        }

    }
}
