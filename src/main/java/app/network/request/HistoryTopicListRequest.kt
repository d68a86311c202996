/*
 * Fetches the topic viewing history as a list of HistoryTopicBean. The caller's params first go
 * through HttpParamsUtils.getHttpParams, then apiService.getTopicViewingHistory is called, and a
 * completed call's BaseResponse is returned unchanged. Thrown exceptions become a failed
 * BaseResponse with null data, using the same type-to-code table as the other request functions
 * here, while coroutine cancellation is rethrown.
 */
package app.network.request

import com.google.gson.JsonParseException as ApiException
import com.google.gson.stream.MalformedJsonException as AuthException
import retrofit2.HttpException as HttpStatusException
import android.net.ParseException
import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.RequestResponseCode
import app.network.request.AppManager
import com.norvovia.bean.HistoryTopicBean
import com.norvovia.utils.HttpParamsUtils
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import org.json.JSONException
import kotlinx.coroutines.CancellationException

/**
 * Callers get no Exception other than cancellation, so they must check isok, because data is null
 * on every failure path.
 */
suspend fun HistoryTopicListRequest(params: HashMap<String, String>): BaseResponse<List<HistoryTopicBean>?> {
    try {
        // getHttpParams runs inside the try, so an exception while building the params is mapped
        // the same way as a network failure.
        val result =
            ApiClient.apiService.getTopicViewingHistory(HttpParamsUtils.getHttpParams(params))
        return result
    } catch (e: Exception) {
        // 将异常转换为无效请求的错误
        return when (e) {
            is CancellationException -> throw e
            is ApiException, is JSONException, is ParseException, is AuthException -> {
                // This parse branch comes before the IOException branch, so
                // MalformedJsonException, which is an IOException, gets "1002" rather than "1003".
                // msg appends e.message after a comma, so an exception with a null message gives
                // ERROR_PARSE_MSG followed by ", null".
                BaseResponse(
                    isok = false,
                    code = "1002",
                    data = null,
                    msg = RequestResponseCode.ERROR_PARSE_MSG + ", " + e.message,
                    null
                )
            }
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
