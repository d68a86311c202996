/*
 * Loads message settings through ApiClient.apiService.getMsgSetting as a suspending call and folds
 * every exception except cancellation into a failed BaseResponse. The string codes separate parse,
 * connect, SSL, socket, timeout, unknown-host and other I/O failures from HTTP status errors,
 * which carry the status number instead.
 */
package app.network.request

import com.google.gson.JsonParseException as ApiException
import com.google.gson.stream.MalformedJsonException as AuthException
import retrofit2.HttpException as HttpStatusException
import com.vellevik.lib_base.bean.MsgSettingBean
import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.RequestResponseCode
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.CancellationException

suspend fun msgSettingRequest2(params: HashMap<String, String>): BaseResponse<MsgSettingBean> {
    // CancellationException is rethrown further down so that a cancelled caller stops. If it were
    // caught here, the caller would carry on with a failure response.
    return try {
        // The params map is passed through as given, with no keys added or transformed.
        ApiClient.apiService.getMsgSetting(params)
    } catch (e: Exception) {
        // Worked trace: a refused connection throws ConnectException, which is also a
        // SocketException. It gets 1001 rather than 1005 only because its branch is listed first.
        // A timeout is an IOException and gets 1006 because that branch precedes the generic 1003.
        when (e) {
            is CancellationException -> throw e
            is ApiException,
            is org.json.JSONException,
            is android.net.ParseException,
            is AuthException -> {
                // This branch groups four parse-related types. AuthException is itself an
                // IOException, so it gets 1002 only because it is listed before the IOException
                // branch. The message keeps e.message after the constant.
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
