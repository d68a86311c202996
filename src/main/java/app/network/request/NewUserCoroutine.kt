/*
 * Calls checkNormalUser with the caller-supplied parameter map after passing it through
 * HttpParamsUtils.getHttpParams, and returns the service's response as is. errorResponse folds
 * failures into a failed BaseResponse keyed by exception type, so callers only have to inspect the
 * response. Coroutine cancellation still propagates as an exception.
 */
package app.network.request

import com.google.gson.JsonParseException as ApiException
import com.google.gson.stream.MalformedJsonException as AuthException
import retrofit2.HttpException as HttpStatusException
import android.net.ParseException
import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.RequestResponseCode
import com.norvovia.bean.NewUserBean
import com.norvovia.utils.HttpParamsUtils
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import org.json.JSONException
import kotlinx.coroutines.CancellationException

class NewUserCoroutine(private val params: HashMap<String, String>) {
    suspend fun run(): BaseResponse<NewUserBean>? {
        try {
            val api = ApiClient.apiService
            return api.checkNormalUser(HttpParamsUtils.getHttpParams(params))
        } catch (e: Exception) {
            return errorResponse(e)
        }
    }

    // Maps a failed request to an error response with a fixed error code.
    private fun errorResponse(e: Exception): BaseResponse<NewUserBean> {
        val httpStatusException: HttpStatusException
        if (e is ApiException || e is JSONException || e is ParseException || e is AuthException) {
            // All four parse-type exceptions share code 1002 and keep their original message after
            // the parse text; a null message shows up as the word null.
            return BaseResponse(false, "1002", null, RequestResponseCode.ERROR_PARSE_MSG + ", " + e.message, null)
        }


        // CancellationException is rethrown rather than mapped, so a cancelled scope stops as
        // expected instead of receiving a 1000 response; the remaining branches are ordered
        // subclass first.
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
                // Reached only by I/O errors not matched above, since SSLException,
                // SocketException, SocketTimeoutException and UnknownHostException all extend
                // IOException.
                BaseResponse(false, "1003", null, RequestResponseCode.ERROR_IO_MSG, null)
            }
            is HttpStatusException -> {
                httpStatusException = e
                BaseResponse(false, httpStatusException.code().toString(), null, httpStatusException.toString(), null)
            }
            else -> {
                // Any other exception gets 1000 with its raw message, which may be null.
                BaseResponse(false, "1000", null, e.message, null)
            }
        }

    }
}
