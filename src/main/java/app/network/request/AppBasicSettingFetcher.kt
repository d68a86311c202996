/*
 * Requests the app's basic settings from the shared ApiClient service and turns any Exception
 * thrown on the way into a BaseResponse, so callers get a value back except when the coroutine is
 * cancelled. Each exception type maps to a fixed string code, or to the HTTP status for Retrofit's
 * HttpException.
 */
package app.network.request

import android.net.ParseException
import com.google.gson.JsonParseException as ApiException
import com.google.gson.stream.MalformedJsonException as AuthException
import com.vellevik.lib_base.bean.AppBasicSettingBean
import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.RequestResponseCode
import retrofit2.HttpException as HttpStatusException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import org.json.JSONException
import kotlin.coroutines.cancellation.CancellationException

class AppBasicSettingFetcher {

    suspend fun fetch(): BaseResponse<AppBasicSettingBean> {
        return try {
            ApiClient.apiService.getAppBasicSetting()
        } catch (e: Exception) {
            // The first matching branch wins, so order matters. ConnectException is a
            // SocketException, and SSLException, UnknownHostException and Gson's
            // MalformedJsonException are all IOExceptions. Moving the IOException or
            // SocketException branch higher would report a refused connection as 1005 instead of
            // 1001.
            when (e) {
                is CancellationException -> throw e

                is ApiException, is JSONException, is ParseException, is AuthException ->
                    BaseResponse(false, "1002", null,
                        RequestResponseCode.ERROR_PARSE_MSG + ", " + e.message, null)

                is ConnectException -> BaseResponse(false, "1001", null, RequestResponseCode.ERROR_CONNECT_MSG, null)

                is SSLException -> BaseResponse(false, "1004", null, RequestResponseCode.ERROR_SSL_MSG, null)

                is SocketException -> BaseResponse(false, "1005", null, RequestResponseCode.ERROR_SOCKET_MSG, null)

                is SocketTimeoutException -> BaseResponse(false, "1006", null, RequestResponseCode.ERROR_SOCKET_TIMEOUT_MSG, null)

                is UnknownHostException -> BaseResponse(false, "1007", null, RequestResponseCode.ERROR_UNKNOWN_HOST_MSG, null)

                is IOException -> BaseResponse(false, "1003", null, RequestResponseCode.ERROR_IO_MSG, null)

                is HttpStatusException -> BaseResponse(false,
                    e.code().toString(), null, e.toString(), null)

                else -> BaseResponse(false, "1000", null, e.message, null)
            }
        }
    }
}
