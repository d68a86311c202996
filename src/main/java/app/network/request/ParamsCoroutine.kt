/*
 * Posts the caller's parameter map to notifyAccountChanged after passing it through
 * HttpParamsUtils.getHttpParams, and returns the service's response typed as CookieBean.
 * errorResponse turns each caught exception other than CancellationException into a failed
 * BaseResponse. As a result, run yields a response object for every failure the catch sees.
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

class ParamsCoroutine(private val params: HashMap<String, String>) {
    suspend fun run(): BaseResponse<CookieBean>? {
        try {
            val api = ApiClient.apiService
            // Whatever the service returns is passed through unchanged; only thrown exceptions
            // reach errorResponse.
            return api.notifyAccountChanged(HttpParamsUtils.getHttpParams(params))
        } catch (e: Exception) {
            return errorResponse(e)
        }
    }

    // Maps a failed request to an error response with a fixed error code.
    private fun errorResponse(e: Exception): BaseResponse<CookieBean> {
        val httpStatusException: HttpStatusException
        // Parse-type exceptions are handled first because the MalformedJsonException alias is an
        // IOException, and the when below would otherwise catch it in the 1003 branch.
        if (e is ApiException || e is JSONException || e is ParseException || e is AuthException) {
            return BaseResponse(false, "1002", null, RequestResponseCode.ERROR_PARSE_MSG + ", " + e.message, null)
        }


        // Each branch comes before any of its supertypes: ConnectException before SocketException,
        // and SSLException, SocketTimeoutException and UnknownHostException before IOException.
        // This order gives 1001, 1004, 1006 and 1007 instead of 1005 or 1003.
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
                // Uses the HTTP status of the reply as the error code; for example, 500 becomes
                // "500".
                BaseResponse(false, httpStatusException.code().toString(), null, httpStatusException.toString(), null)
            }
            else -> {
                // Remaining exceptions map to 1000 with their own message, which can be null.
                BaseResponse(false, "1000", null, e.message, null)
            }
        }

    }
}
