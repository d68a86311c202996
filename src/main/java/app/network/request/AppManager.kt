/*
 * Wraps suspend calls on ApiClient.apiService so that callers get a BaseResponse back instead of
 * an exception. Gson's JsonParseException and MalformedJsonException and Retrofit's HttpException
 * are imported under the aliases ApiException, AuthException and HttpStatusException. Companion
 * functions read the service on every call. The nested request classes reach it through the lazily
 * created instance and its api field, and each runs its request from operator invoke. Every path
 * catches Exception, rethrows CancellationException so coroutine cancellation still propagates,
 * and turns any other failure into an unsuccessful BaseResponse with a string error code.
 */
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
import java.util.concurrent.CancellationException

import javax.net.ssl.SSLException

import org.json.JSONException
import app.core.AppBootstrap
import com.vellevik.lib_base.bean.MsgSettingBean
import com.norvovia.bean.TinkerUpdateInfo

/**
 * The nested request classes reach the service through this class's companion instance rather than
 * holding their own reference.
 */
class AppManager {

    /**
     * Captures whatever ApiClient.apiService returns when this AppManager is constructed, so every
     * nested request class uses that one reference.
     */
    private val api = ApiClient.apiService

    companion object {
        /**
         * Built on first access. Kotlin's lazy is synchronized by default, so concurrent first
         * callers all get the same AppManager.
         */
        val instance by lazy { AppManager() }


        /**
         * Sends the invite code as the only entry of the body map, without passing it through
         * HttpParamsUtils as the login calls do. The return type is inferred from both the try and
         * the catch branch.
         */
        suspend fun joinJdtResponse(inviteCode: String) = try {
            val vodService = ApiClient.apiService
            vodService
                .joinJdt(hashMapOf("inviteCode" to inviteCode))
        } catch (e: Exception) {
            // Any exception other than cancellation, whether from building the service or from the
            // call, becomes a failed response instead of propagating. The explicit type argument fixes T, which the Throwable
            // alone cannot supply.
            failureResponse<JoinJdtBean>(e)
        }


        /**
         * The caller's map is passed through HttpParamsUtils.getHttpParams before reaching
         * loginByPhoneV2.
         */
        suspend fun cookieResponse(parameters: HashMap<String, String>) = try {
            val apiService = ApiClient.apiService
            apiService
                .loginByPhoneV2(HttpParamsUtils.getHttpParams(parameters))
        } catch (e: Exception) {
            failureResponse<CookieBean>(e)
        }


        /**
         * Same shape as cookieResponse, but calls loginByWeiXin and reads the service inline.
         */
        suspend fun cookieParamsResponse(parameters: HashMap<String, String>) = try {
            ApiClient.apiService
                .loginByWeiXin(HttpParamsUtils.getHttpParams(parameters))
        } catch (e: Exception) {
            failureResponse<CookieBean>(e)
        }


        suspend fun loginTokenCookieResponse(loginToken: String) = try {
            val apiService = ApiClient.apiService
            val hashMapOf = hashMapOf("loginToken" to loginToken)
            HttpParamsUtils.getHttpParams(hashMapOf)
            // oneClickLoginByPhone receives the getGeneralParams form of the single loginToken
            // entry, not the getHttpParams form that the other two login calls send.
            val generalParams = HttpParamsUtils.getGeneralParams(hashMapOf)
            apiService
                    .oneClickLoginByPhone(generalParams)
        } catch (e: Exception) {
            // Like the other companion calls, a failure is reported as BaseResponse<CookieBean>
            // rather than thrown.
            failureResponse<CookieBean>(e)
        }

        // Maps a failed request to an error response carrying the matching error code and message.
        private fun <T> failureResponse(e: Throwable): BaseResponse<T> {
            // Branches are tested top to bottom, so their order decides the code. A
            // ConnectException is also a SocketException and would get 1005 if its branch came
            // later. MalformedJsonException (AuthException) is an IOException, so it gets 1002
            // only because the parse branch comes before the IOException catch-all. SSLException
            // and UnknownHostException are IOExceptions too, so their branches also have to stay
            // above that one.
            return when (e) {
                is CancellationException -> throw e
                is ApiException, is JSONException, is ParseException, is AuthException -> {
                    // The message joins the parse text with the exception's own message, separated
                    // by a comma and a space. A null message is appended as the literal text null.
                    BaseResponse(false, "1002", null, RequestResponseCode.ERROR_PARSE_MSG + ", " + e.message, null)
                }
                is ConnectException -> BaseResponse(false, "1001", null, RequestResponseCode.ERROR_CONNECT_MSG, null)
                is SSLException -> BaseResponse(false, "1004", null, RequestResponseCode.ERROR_SSL_MSG, null)
                is SocketException -> BaseResponse(false, "1005", null, RequestResponseCode.ERROR_SOCKET_MSG, null)
                is SocketTimeoutException -> BaseResponse(false, "1006", null, RequestResponseCode.ERROR_SOCKET_TIMEOUT_MSG, null)
                is UnknownHostException -> BaseResponse(false, "1007", null, RequestResponseCode.ERROR_UNKNOWN_HOST_MSG, null)
                is IOException -> BaseResponse(false, "1003", null, RequestResponseCode.ERROR_IO_MSG, null)
                is HttpStatusException -> BaseResponse(false, e.code().toString(), null, e.toString(), null)
                else -> BaseResponse(false, "1000", null, e.message, null)
            }
        }
    }
    
    /**
     * Holds no state, so a fresh instance can be created for each request.
     */
    class TinkerUpdateRequest {
        /**
         * Called as TinkerUpdateRequest()(). On success the service response is returned
         * unchanged.
         */
        suspend operator fun invoke(): BaseResponse<TinkerUpdateInfo> {
            return try {
                // Touching instance creates AppManager on first use, which is when the service
                // reference is captured.
                val appApi = instance.api
                val map = mutableMapOf<String, String>()
                // The package name is read from AppBootstrap.appContext on every call rather than
                // cached.
                map["packageName"] = AppBootstrap.appContext.packageName
                // baseVersion is a constant string literal, so every call sends the same value.
                map["baseVersion"] = "26.07.17"
                appApi.checkHotfixVersion(map)
            } catch (e: Exception) {
                // Failures become unsuccessful responses with a fixed error code
                when (e) {
                    is CancellationException -> throw e
                    is ApiException, is JSONException, is ParseException, is AuthException -> {
                        // Same table as failureResponse, repeated inline. The codes stay
                        // consistent only while every copy is edited together.
                        BaseResponse(false, "1002", null, RequestResponseCode.ERROR_PARSE_MSG + ", " + e.message, null)
                    }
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
                        // SocketTimeoutException is not a SocketException, so it still reaches
                        // this branch after the socket case. It has to stay above IOException,
                        // which would otherwise absorb it.
                        BaseResponse(false, "1006", null, RequestResponseCode.ERROR_SOCKET_TIMEOUT_MSG, null)
                    }
                    is UnknownHostException -> {
                        BaseResponse(false, "1007", null,
                            RequestResponseCode.ERROR_UNKNOWN_HOST_MSG, null
                        )
                    }
                    is IOException -> {
                        BaseResponse(false, "1003", null, RequestResponseCode.ERROR_IO_MSG, null)
                    }
                    is HttpStatusException -> {
                        // The HTTP status becomes the code, so a 404 gives "404". The message is
                        // the exception's toString: its class name followed by its message.
                        BaseResponse(false, e.code().toString(), null, e.toString(), null)
                    }
                    else -> {
                        // e.message may be null, so the message field can be null on this path.
                        BaseResponse(false, "1000", null, e.message, null)
                    }
                }
            }
        }
    }



    /**
     * Callers get a failed BaseResponse instead of an exception, except on cancellation. Error codes match
     * TinkerUpdateRequest: "1001" connect, "1002" parse or auth, "1003" other I/O, "1004" SSL,
     * "1005" socket, "1006" timeout, "1007" unknown host, "1000" anything else.
     */
    class HttpParamsRequest(private val params: HashMap<String, String>) {
        /**
         * Sends sendAccountVerifyCodeV3 the getHttpParams form of the constructor map. The map is
         * read at each invoke, so edits made to that HashMap between calls change what is sent.
         */
        suspend operator fun invoke(): BaseResponse<Any> {
            return try {
                val nCallAdapterApi = instance.api
                nCallAdapterApi.sendAccountVerifyCodeV3(
                    HttpParamsUtils.getHttpParams(params)
                )
            } catch (e: Exception) {
                // Catch order matches failureResponse, which keeps ConnectException and the parse
                // branch above the wider socket and I/O branches.
                when (e) {
                    is CancellationException -> throw e
                    is ApiException, is JSONException, is ParseException, is AuthException -> {
                        BaseResponse(false, "1002", null, RequestResponseCode.ERROR_PARSE_MSG + ", " + e.message, null)
                    }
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
                        BaseResponse(false, "1006", null,
                            RequestResponseCode.ERROR_SOCKET_TIMEOUT_MSG, null
                        )
                    }
                    is UnknownHostException -> {
                        BaseResponse(false, "1007", null,
                            RequestResponseCode.ERROR_UNKNOWN_HOST_MSG, null
                        )
                    }
                    is IOException -> {
                        BaseResponse(false, "1003", null, RequestResponseCode.ERROR_IO_MSG, null)
                    }
                    is HttpStatusException -> {
                        // Retrofit's HttpException is not an IOException, so the IOException
                        // branch above never takes it.
                        BaseResponse(false, e.code().toString(), null, e.toString(), null)
                    }
                    else -> {
                        BaseResponse(false, "1000", null, e.message, null)
                    }
                }
            }
        }
    }

    /**
     * Uses getGeneralParams rather than getHttpParams, and its success type allows the
     * MsgSettingBean to be null.
     */
    class GeneralParamsRequest(private val params: HashMap<String, String>) {
        /**
         * On success, the response from scanAppCode is returned as is. A BaseResponse is built
         * here only on the failure path.
         */
        suspend operator fun invoke(): BaseResponse<MsgSettingBean?> {
            return try {
                val nCallAdapterApi = instance.api
                nCallAdapterApi.scanAppCode(
                    HttpParamsUtils.getGeneralParams(params)
                )
            } catch (e: Exception) {
                when (e) {
                    is CancellationException -> throw e
                    is ApiException, is JSONException, is ParseException, is AuthException -> {
                        BaseResponse(false, "1002", null, RequestResponseCode.ERROR_PARSE_MSG + ", " + e.message, null)
                    }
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
                        BaseResponse(false, "1006", null,
                            RequestResponseCode.ERROR_SOCKET_TIMEOUT_MSG, null
                        )
                    }
                    is UnknownHostException -> {
                        BaseResponse(false, "1007", null,
                            RequestResponseCode.ERROR_UNKNOWN_HOST_MSG, null
                        )
                    }
                    is IOException -> {
                        BaseResponse(false, "1003", null, RequestResponseCode.ERROR_IO_MSG, null)
                    }
                    is HttpStatusException -> {
                        BaseResponse(false, e.code().toString(), null, e.toString(), null)
                    }
                    else -> {
                        BaseResponse(false, "1000", null, e.message, null)
                    }
                }
            }
        }
    }

    /**
     * Sends sendLoginVerifyCode the getHttpParams form of params and returns a String-typed
     * response.
     */
    class HttpStringRequest(private val params: HashMap<String, String>) {
        suspend operator fun invoke(): BaseResponse<String> {
            return try {
                val nCallAdapterApi = instance.api
                nCallAdapterApi.sendLoginVerifyCode(
                    HttpParamsUtils.getHttpParams(params)
                )
            } catch (e: Exception) {
                // Same ordered mapping as the other request classes. Cancellation is rethrown
                // before any other branch is tested.
                when (e) {
                    is CancellationException -> throw e
                    is ApiException, is JSONException, is ParseException, is AuthException -> {
                        BaseResponse(false, "1002", null, RequestResponseCode.ERROR_PARSE_MSG + ", " + e.message, null)
                    }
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
                        BaseResponse(false, "1006", null,
                            RequestResponseCode.ERROR_SOCKET_TIMEOUT_MSG, null
                        )
                    }
                    is UnknownHostException -> {
                        BaseResponse(false, "1007", null,
                            RequestResponseCode.ERROR_UNKNOWN_HOST_MSG, null
                        )
                    }
                    is IOException -> {
                        BaseResponse(false, "1003", null, RequestResponseCode.ERROR_IO_MSG, null)
                    }
                    is HttpStatusException -> {
                        BaseResponse(false, e.code().toString(), null, e.toString(), null)
                    }
                    else -> {
                        // An exception that matches none of the listed types, such as an
                        // IllegalStateException, lands here with code 1000.
                        BaseResponse(false, "1000", null, e.message, null)
                    }
                }
            }
        }
    }
}
