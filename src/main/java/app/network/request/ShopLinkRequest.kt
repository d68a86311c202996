/*
 * Requests a shop-link bean through ApiClient.apiService.getJdtShopLink with no inputs. It returns
 * either the service's response or a failed BaseResponse derived from the caught exception. Only
 * cancellation propagates as an exception.
 */
package app.network.request

import com.google.gson.JsonParseException as ApiException
import com.google.gson.stream.MalformedJsonException as AuthException
import retrofit2.HttpException as HttpStatusException
import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.RequestResponseCode
import com.norvovia.bean.JdtShopLinkBean
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.CancellationException

/**
 * The function takes no arguments and keeps no state, so each call invokes the service afresh with
 * the same request.
 */
suspend fun shopLinkRequest(): BaseResponse<JdtShopLinkBean> {
    return try {
        ApiClient.apiService.getJdtShopLink()
    } catch (e: Exception) {
        // Types are tested top to bottom and the first match wins. An SSL failure (SSLException,
        // an IOException) gives 1004 and an unresolved host gives 1007. Only I/O errors that match
        // none of the earlier branches reach 1003.
        when (e) {
            is CancellationException -> throw e
            is ApiException,
            is org.json.JSONException,
            is android.net.ParseException,
            is AuthException -> {
                // Codes 1000 to 1007 are fixed strings, but the HttpStatusException branch below
                // uses e.code(), so a 500 reply yields "500" with e.toString() as the message.
                // Callers cannot assume the code stays within 1000 to 1007.
                BaseResponse(
                    false,
                    "1002",
                    null,
                    RequestResponseCode.ERROR_PARSE_MSG + ", ${e.message}",
                    null
                )
            }
            is ConnectException ->
                BaseResponse(
                    false,
                    "1001",
                    null,
                    RequestResponseCode.ERROR_CONNECT_MSG,
                    null
                )
            is javax.net.ssl.SSLException ->
                BaseResponse(
                    false,
                    "1004",
                    null,
                    RequestResponseCode.ERROR_SSL_MSG,
                    null
                )
            is SocketException ->
                BaseResponse(
                    false,
                    "1005",
                    null,
                    RequestResponseCode.ERROR_SOCKET_MSG,
                    null
                )
            is SocketTimeoutException ->
                BaseResponse(
                    false,
                    "1006",
                    null,
                    RequestResponseCode.ERROR_SOCKET_TIMEOUT_MSG,
                    null
                )
            is UnknownHostException ->
                BaseResponse(
                    false,
                    "1007",
                    null,
                    RequestResponseCode.ERROR_UNKNOWN_HOST_MSG,
                    null
                )
            is IOException ->
                BaseResponse(
                    false,
                    "1003",
                    null,
                    RequestResponseCode.ERROR_IO_MSG,
                    null
                )
            is HttpStatusException ->
                BaseResponse(
                    false,
                    e.code().toString(),
                    null,
                    e.toString(),
                    null
                )
            else -> BaseResponse(false, "1000", null, e.message, null)
        }
    }
}
