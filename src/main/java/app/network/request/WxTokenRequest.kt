/*
 * Requests a WxTokenBean from apiService.getWxToken and returns the service's BaseResponse when
 * the call completes. Failures use the same exception-to-code mapping as the other request
 * functions, written as a try expression whose catch value is the response itself. Cancellation of
 * the calling coroutine is rethrown instead of mapped.
 */
package app.network.request

import com.google.gson.JsonParseException as ApiException
import com.google.gson.stream.MalformedJsonException as AuthException
import retrofit2.HttpException as HttpStatusException
import android.net.ParseException
import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.RequestResponseCode
import app.network.request.AppManager
import com.norvovia.bean.WxTokenBean
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import org.json.JSONException
import kotlinx.coroutines.CancellationException

/**
 * The params map goes to getWxToken unchanged, without HttpParamsUtils. Every Exception
 * becomes a BaseResponse with success false and null data.
 */
suspend fun WxTokenRequest(params: Map<String, String>): BaseResponse<WxTokenBean?> {
    // try is an expression here, so the function returns either the call's value or the value of
    // the matching when branch. The cancellation branch throws instead, so that branch has type
    // Nothing. The parse branch is first and so also catches MalformedJsonException, an
    // IOException, before the "1003" IO branch. An exception that matches no typed branch, such as
    // an IllegalArgumentException, gets code "1000" with its own message, which may be null.
    // Errors are not Exceptions and pass through uncaught.
    return try {
        // Branch order below matters. ConnectException must precede SocketException, and the SSL
        // and unknown-host branches must precede IOException. For HttpStatusException the code comes from e.code()
        // and msg from e.toString(), not from a fixed code.
        ApiClient.apiService.getWxToken(params)
    } catch (e: Exception) {
        // 将异常转换为无效请求的错误
        when (e) {
            is CancellationException -> throw e
            is ApiException, is JSONException, is ParseException, is AuthException -> BaseResponse(
                isok = false,
                code = "1002",
                data = null,
                msg = RequestResponseCode.ERROR_PARSE_MSG + ", " + e.message,
                null
            )
            is ConnectException -> BaseResponse(
                isok = false,
                code = "1001",
                data = null,
                msg = RequestResponseCode.ERROR_CONNECT_MSG,
                null
            )
            is SSLException -> BaseResponse(
                isok = false,
                code = "1004",
                data = null,
                msg = RequestResponseCode.ERROR_SSL_MSG,
                null
            )
            is SocketException -> BaseResponse(
                isok = false,
                code = "1005",
                data = null,
                msg = RequestResponseCode.ERROR_SOCKET_MSG,
                null
            )
            is SocketTimeoutException -> BaseResponse(
                isok = false,
                code = "1006",
                data = null,
                msg = RequestResponseCode.ERROR_SOCKET_TIMEOUT_MSG,
                null
            )
            is UnknownHostException -> BaseResponse(
                isok = false,
                code = "1007",
                data = null,
                msg = RequestResponseCode.ERROR_UNKNOWN_HOST_MSG,
                null
            )
            is IOException -> BaseResponse(
                isok = false,
                code = "1003",
                data = null,
                msg = RequestResponseCode.ERROR_IO_MSG,
                null
            )
            is HttpStatusException -> BaseResponse(false, e.code().toString(), null, e.toString(), null)
            else -> BaseResponse(
                isok = false,
                code = "1000",
                data = null,
                msg = e.message,
                null
            )
        }
    }
}
