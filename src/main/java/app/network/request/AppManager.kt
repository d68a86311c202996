package app.network.request

import com.google.gson.JsonParseException as ApiException
import com.google.gson.stream.MalformedJsonException as AuthException
import retrofit2.HttpException as HttpStatusException

import android.net.ParseException

import com.vellevik.lib_base.bean.CookieBean
import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.RequestResponseCode
import com.norvovia.bean.JoinJdtBean
import com.norvovia.utils.HttpParamsUtils

import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.net.ssl.SSLException

import org.json.JSONException

object AppManager {

    suspend fun joinJdtResponse(inviteCode: String) = try {
        val vodService = apiOf<ApiService>()
        vodService
            .joinJdt(hashMapOf("inviteCode" to inviteCode))
    } catch (e: Exception) {
        // Any exception, whether from building the service or from the call, becomes a failed
        // response instead of propagating. The explicit type argument fixes T, which the Throwable
        // alone cannot supply.
        failureResponse<JoinJdtBean>(e)
    }


    suspend fun cookieResponse(parameters: HashMap<String, String>) = try {
        val apiService = apiOf<ApiService>()
        apiService
            .loginByPhoneV2(HttpParamsUtils.getHttpParams(parameters))
    } catch (e: Exception) {
        failureResponse<CookieBean>(e)
    }


    suspend fun cookieParamsResponse(parameters: HashMap<String, String>) = try {
        apiOf<ApiService>()
            .loginByWeiXin(HttpParamsUtils.getHttpParams(parameters))
    } catch (e: Exception) {
        failureResponse<CookieBean>(e)
    }


    suspend fun loginTokenCookieResponse(loginToken: String) = try {
        val apiService = apiOf<ApiService>()
        val hashMapOf = hashMapOf("loginToken" to loginToken)
        HttpParamsUtils.getHttpParams(hashMapOf)
        val generalParams = HttpParamsUtils.getGeneralParams(hashMapOf)
        apiService
                .oneClickLoginByPhone(generalParams)
    } catch (e: Exception) {
        failureResponse<CookieBean>(e)
    }

    // Maps a failed request to an error response carrying the matching error code and message.
    private fun <T> failureResponse(e: Throwable): BaseResponse<T> {
        // Order matters: ConnectException is a SocketException, and every network case below is an
        // IOException, so each subtype must be tested before its parent or it would get the
        // parent's code.
        return when (e) {
            is ApiException, is JSONException, is ParseException, is AuthException -> {
                // When e.message is null, the text ends in ", null".
                BaseResponse(false, "1002", msg = RequestResponseCode.ERROR_PARSE_MSG + ", " + e.message)
            }
            is ConnectException -> BaseResponse(false, "1001", msg = RequestResponseCode.ERROR_CONNECT_MSG)
            is SSLException -> BaseResponse(false, "1004", msg = RequestResponseCode.ERROR_SSL_MSG)
            is SocketException -> BaseResponse(false, "1005", msg = RequestResponseCode.ERROR_SOCKET_MSG)
            is SocketTimeoutException -> BaseResponse(false, "1006", msg = RequestResponseCode.ERROR_SOCKET_TIMEOUT_MSG)
            is UnknownHostException -> BaseResponse(false, "1007", msg = RequestResponseCode.ERROR_UNKNOWN_HOST_MSG)
            is IOException -> BaseResponse(false, "1003", msg = RequestResponseCode.ERROR_IO_MSG)
            is HttpStatusException -> BaseResponse(false, e.code.toString(), msg = e.toString())
            else -> BaseResponse(false, "1000", msg = e.message)
        }
    }

}
