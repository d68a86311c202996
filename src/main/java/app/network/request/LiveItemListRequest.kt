/*
 * Fetches the recently watched live-room list as a suspending call and returns failures instead of
 * throwing them. The caller's params go through HttpParamsUtils.getHttpParams, then to
 * ApiClient.apiService.getRecentWatchedLiveRooms. Any exception other than coroutine cancellation
 * becomes a BaseResponse built with false, a string code and a message.
 */
package app.network.request

import com.google.gson.JsonParseException as ApiException
import com.google.gson.stream.MalformedJsonException as AuthException
import retrofit2.HttpException as HttpStatusException
import com.vellevik.lib_base.bean.LiveItemBean
import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.RequestResponseCode
import com.norvovia.utils.HttpParamsUtils
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException

suspend fun liveItemListRequest(params: HashMap<String, String>): BaseResponse<List<LiveItemBean>> {
    return try {
        // Building the params is inside the try, so a failure there is caught and mapped just like
        // a network failure.
        val hashParams = HttpParamsUtils.getHttpParams(params)
        ApiClient.apiService.getRecentWatchedLiveRooms(hashParams)
    } catch (e: Exception) {
        // Branch order matters because the when takes the first type that matches.
        // ConnectException is a SocketException, so it must come before the 1005 branch.
        // AuthException, SSLException, SocketTimeoutException and UnknownHostException are all
        // IOExceptions and must come before the 1003 branch. Cancellation is rethrown first so the
        // coroutine stops rather than reporting an error.
        when (e) {
            is CancellationException -> throw e
            is ApiException,
            is org.json.JSONException,
            is android.net.ParseException,
            is AuthException -> {
                // Parse failures give code 1002 and ERROR_PARSE_MSG followed by ", " and
                // e.message. An HttpStatusException uses its status, so a 404 reply gives "404".
                // Anything unmatched gives "1000" with e.message, which may be null.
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
