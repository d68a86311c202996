package app.network.request

import C3.p_2
import K3.e
import K7.r_2
import android.net.ParseException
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

/**
 * Each request catches any Exception and turns it into a BaseResponse with isSuccess = false, so
 * callers check the result instead of catching. The fixed error codes run from 1000 to 1007.
 */
object ApiClient {


    /**
     * 是否开启商城  进行切换
     */
    suspend fun shopSwitchRequest(
        map: HashMap<String, String>
    ) = try {
        // On success the service result is returned as-is. The function's return type is inferred
        // from both this call and the BaseResponse fallbacks, so the two must stay compatible.
        apiService.isAppMallOpen(
            HttpParamsUtils.getGeneralParams(map)
        )
    } catch (e: Exception) {
        // Branch order matters. ConnectException is a SocketException, and every network type
        // listed here is an IOException. Moving SocketException higher would turn 1001 into 1005,
        // and moving IOException higher would make the 1001 and 1004–1007 branches unreachable. In
        // the first branch, "is e" names the imported type e, not the caught exception.
        when (e) {
            is p_2, is JSONException, is ParseException, is e -> BaseResponse(
                isSuccess = false,
                errorCode = "1002",
                data = null,
                errStr = RequestResponseCode.ERROR_PARSE_MSG + ", " + e.message,
                null
            )

            is ConnectException -> BaseResponse(
                isSuccess = false,
                errorCode = "1001",
                data = null,
                errStr = RequestResponseCode.ERROR_CONNECT_MSG,
                null
            )

            is SSLException -> BaseResponse(
                isSuccess = false,
                errorCode = "1004",
                data = null,
                errStr = RequestResponseCode.ERROR_SSL_MSG,
                null
            )

            is SocketException -> BaseResponse(
                isSuccess = false,
                errorCode = "1005",
                data = null,
                errStr = RequestResponseCode.ERROR_SOCKET_MSG,
                null
            )

            is SocketTimeoutException -> BaseResponse(
                isSuccess = false,
                errorCode = "1006",
                data = null,
                errStr = RequestResponseCode.ERROR_SOCKET_TIMEOUT_MSG,
                null
            )

            is UnknownHostException -> BaseResponse(
                isSuccess = false,
                errorCode = "1007",
                data = null,
                errStr = RequestResponseCode.ERROR_UNKNOWN_HOST_MSG,
                null
            )

            is IOException -> BaseResponse(
                isSuccess = false,
                errorCode = "1003",
                data = null,
                errStr = RequestResponseCode.ERROR_IO_MSG,
                null
            )
            is r_2 -> { //匹配到状态码异常
                // The code comes from e.a() rather than a fixed value, so it varies with the
                // thrown exception, and errStr carries the exception's full toString().
                BaseResponse(
                    isSuccess = false,
                    errorCode = e.a().toString(),
                    data = null,
                    errStr = e.toString(),
                    null
                )
            }

            else -> {
                // This is the fallback code 1000 for anything not matched above. errStr is null
                // when the exception has no message.
                BaseResponse(
                    isSuccess = false,
                    errorCode = "1000",
                    data = null,
                    errStr = e.message,
                    null
                )
            }
        }
    }

    /**
     * Uses the same error mapping as shopSwitchRequest, but the map goes through getHttpParams
     * instead of getGeneralParams.
     */
    suspend fun httpParamsRequest(
        map: HashMap<String, String>
    ) = try {
        apiService.isFullscreen(
            HttpParamsUtils.getHttpParams(map)
        )
    } catch (e: Exception) {
        // Keep these branches in step with shopSwitchRequest; the same ordering rule applies.
        when (e) {
            is p_2, is JSONException, is ParseException, is e -> BaseResponse(
                isSuccess = false,
                errorCode = "1002",
                data = null,
                errStr = RequestResponseCode.ERROR_PARSE_MSG + ", " + e.message,
                null
            )

            is ConnectException -> BaseResponse(
                isSuccess = false,
                errorCode = "1001",
                data = null,
                errStr = RequestResponseCode.ERROR_CONNECT_MSG,
                null
            )

            is SSLException -> BaseResponse(
                isSuccess = false,
                errorCode = "1004",
                data = null,
                errStr = RequestResponseCode.ERROR_SSL_MSG,
                null
            )

            is SocketException -> BaseResponse(
                isSuccess = false,
                errorCode = "1005",
                data = null,
                errStr = RequestResponseCode.ERROR_SOCKET_MSG,
                null
            )

            is SocketTimeoutException -> BaseResponse(
                isSuccess = false,
                errorCode = "1006",
                data = null,
                errStr = RequestResponseCode.ERROR_SOCKET_TIMEOUT_MSG,
                null
            )

            is UnknownHostException -> BaseResponse(
                isSuccess = false,
                errorCode = "1007",
                data = null,
                errStr = RequestResponseCode.ERROR_UNKNOWN_HOST_MSG,
                null
            )

            is IOException -> BaseResponse(
                isSuccess = false,
                errorCode = "1003",
                data = null,
                errStr = RequestResponseCode.ERROR_IO_MSG,
                null
            )
            is r_2 -> { //匹配到状态码异常
                BaseResponse(
                    isSuccess = false,
                    errorCode = e.a().toString(),
                    data = null,
                    errStr = e.toString(),
                    null
                )
            }

            else -> {
                BaseResponse(
                    isSuccess = false,
                    errorCode = "1000",
                    data = null,
                    errStr = e.message,
                    null
                )
            }
        }
    }

    /**
     * Takes no input and sends only what getGeneralParams builds from an empty map.
     */
    suspend fun isNewLoginRequest() =
        try {
            apiService.isNewLogin(
                HttpParamsUtils.getGeneralParams(
                    hashMapOf()
                )
            )
        } catch (e: Exception) {
            // Uses the same mapping and branch order as shopSwitchRequest, so changes to one
            // should be copied to the others.
            when (e) {
                is p_2, is JSONException, is ParseException, is e -> BaseResponse(
                    isSuccess = false,
                    errorCode = "1002",
                    data = null,
                    errStr = RequestResponseCode.ERROR_PARSE_MSG + ", " + e.message,
                    null
                )

                is ConnectException -> BaseResponse(
                    isSuccess = false,
                    errorCode = "1001",
                    data = null,
                    errStr = RequestResponseCode.ERROR_CONNECT_MSG,
                    null
                )

                is SSLException -> BaseResponse(
                    isSuccess = false,
                    errorCode = "1004",
                    data = null,
                    errStr = RequestResponseCode.ERROR_SSL_MSG,
                    null
                )

                is SocketException -> BaseResponse(
                    isSuccess = false,
                    errorCode = "1005",
                    data = null,
                    errStr = RequestResponseCode.ERROR_SOCKET_MSG,
                    null
                )

                is SocketTimeoutException -> BaseResponse(
                    isSuccess = false,
                    errorCode = "1006",
                    data = null,
                    errStr = RequestResponseCode.ERROR_SOCKET_TIMEOUT_MSG,
                    null
                )

                is UnknownHostException -> BaseResponse(
                    isSuccess = false,
                    errorCode = "1007",
                    data = null,
                    errStr = RequestResponseCode.ERROR_UNKNOWN_HOST_MSG,
                    null
                )

                is IOException -> BaseResponse(
                    isSuccess = false,
                    errorCode = "1003",
                    data = null,
                    errStr = RequestResponseCode.ERROR_IO_MSG,
                    null
                )
                is r_2 -> { //匹配到状态码异常
                    // The code comes from e.a(), not a fixed value.
                    BaseResponse(
                        isSuccess = false,
                        errorCode = e.a().toString(),
                        data = null,
                        errStr = e.toString(),
                        null
                    )
                }

                else -> {
                    // This is the fallback code 1000; errStr may be null.
                    BaseResponse(
                        isSuccess = false,
                        errorCode = "1000",
                        data = null,
                        errStr = e.message,
                        null
                    )
                }
            }
        }

}
