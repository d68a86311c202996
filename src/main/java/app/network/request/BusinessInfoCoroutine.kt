/*
 * Runs one suspending request for business manager info and turns any thrown exception into a
 * failed BaseResponse instead of letting it escape, except coroutine cancellation, which is
 * rethrown. run gets the shared ApiClient service and returns its response directly. On failure,
 * errorResponse sorts the exception by type and picks the code and message.
 */
package app.network.request

import com.google.gson.JsonParseException as ApiException
import com.google.gson.stream.MalformedJsonException as AuthException
import retrofit2.HttpException as HttpStatusException
import android.net.ParseException
import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.RequestResponseCode
import com.norvovia.bean.BusinessManagerInfoBean
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import org.json.JSONException
import kotlinx.coroutines.CancellationException

class BusinessInfoCoroutine() {
    suspend fun run(): BaseResponse<BusinessManagerInfoBean>? {
        try {
            // The service is looked up inside the try, so an exception raised while obtaining it
            // is mapped the same way as one from the request itself.
            val api = ApiClient.apiService
            return api.getBusinessManagerInfo()
        } catch (e: Exception) {
            return errorResponse(e)
        }
    }

    // Maps a failed request to an error response with a fixed error code.
    private fun errorResponse(e: Exception): BaseResponse<BusinessManagerInfoBean> {
        val httpStatusException: HttpStatusException
        // Parse failures are tested before the when because MalformedJsonException is an
        // IOException and would otherwise fall into the 1003 branch; a null message is
        // concatenated as the text null.
        if (e is ApiException || e is JSONException || e is ParseException || e is AuthException) {
            return BaseResponse(false, "1002", null, RequestResponseCode.ERROR_PARSE_MSG + ", " + e.message, null)
        }


        // The when takes the first matching branch, so subclasses must come before their parents:
        // ConnectException before SocketException, and every IOException subtype before the
        // IOException branch. CancellationException is rethrown so cancellation reaches the caller
        // rather than becoming a 1000 response.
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
                BaseResponse(false, httpStatusException.code().toString(), null, httpStatusException.toString(), null)
            }
            else -> {
                BaseResponse(false, "1000", null, e.message, null)
            }
        }

    }
}
