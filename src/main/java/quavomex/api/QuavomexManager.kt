/*
 * Wraps each remote call of a network service in a suspend function that runs it on the IO
 * dispatcher and turns any thrown Exception into a failed BaseResponse, so callers handle one
 * response type instead of exceptions. The service is built once, on first use, through
 * NetWorkHttpManager and shared by every call. The private errorResponse maps exception types to
 * fixed code strings and messages. Only coroutine cancellation escapes it: it is rethrown so the
 * caller's cancellation still works.
 */
package quavomex.api

import com.google.gson.JsonParseException as ApiException
import com.google.gson.stream.MalformedJsonException as AuthException
import retrofit2.HttpException as HttpStatusException
import android.net.ParseException
import app.util.LiveRoomNotificationUtils
import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.NetWorkHttpManager
import com.vellevik.lib_base.network.RequestResponseCode
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import vzan.live.chuan_shan_jia.bean.QuavomexPointsConfigBean
import vzan.live.chuan_shan_jia.bean.QuavomexReportUnlockData
import vzan.live.chuan_shan_jia.bean.QuavomexSignBean
import vzan.live.chuan_shan_jia.bean.ShortPlayListBean
import vzan.live.chuan_shan_jia.bean.UpdateRecordsBean
import kotlinx.coroutines.CancellationException

object QuavomexManager {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls from IO threads still
     * create the service only once, and nothing is built until a request is made.
     */
    private val apiLazy = lazy { createApi() }

    private fun getApi(): ApiService = apiLazy.value

    private fun createApi(): ApiService {
        return NetWorkHttpManager.create(ApiService::class.java)
    }

    /**
     * Every public function has this shape: switch to Dispatchers.IO, call the matching service
     * method, and on an Exception return errorResponse's failed response typed to the same
     * payload. Throwables that are not Exceptions are not caught and reach the caller.
     */
    suspend fun submitParams(map: Map<String, String>): BaseResponse<Any?> {
        return withContext(Dispatchers.IO) {
            val result = try {
                getApi().submitParams(map)
            } catch (e: Exception) {
                errorResponse(e)
            }
            result
        }
    }

    suspend fun fetchIds(): BaseResponse<ArrayList<Long>?> {
        return withContext(Dispatchers.IO) {
            val result = try {
                getApi().fetchIds()
            } catch (e: Exception) {
                errorResponse(e)
            }
            result
        }
    }

    suspend fun fetchPointsConfig(map: Map<String, String>): BaseResponse<QuavomexPointsConfigBean?> {
        return withContext(Dispatchers.IO) {
            val result = try {
                getApi().fetchPointsConfig(map)
            } catch (e: Exception) {
                errorResponse(e)
            }
            result
        }
    }

    suspend fun fetchSignInfo(): BaseResponse<QuavomexSignBean?> {
        return withContext(Dispatchers.IO) {
            val result = try {
                getApi().fetchSignInfo()
            } catch (e: Exception) {
                errorResponse(e)
            }
            result
        }
    }

    suspend fun queryNames(names: String): BaseResponse<ArrayList<String>?> {
        return withContext(Dispatchers.IO) {
            val result = try {
                // The map is built inside the try, so an exception from loadFirstZbid also becomes
                // a failed response; that value may be null, hence the String? values.
                val map = HashMap<String, String?>()
                map["zbId"] = LiveRoomNotificationUtils.loadFirstZbid()
                map["names"] = names
                getApi().queryNames(map)
            } catch (e: Exception) {
                errorResponse(e)
            }
            result
        }
    }

    suspend fun uploadRecords(bean: UpdateRecordsBean): BaseResponse<Any?> {
        return withContext(Dispatchers.IO) {
            val result = try {
                getApi().uploadRecords(bean)
            } catch (e: Exception) {
                errorResponse(e)
            }
            result
        }
    }

    suspend fun reportUnlock(data: QuavomexReportUnlockData): BaseResponse<Any?> {
        return withContext(Dispatchers.IO) {
            val result = try {
                getApi().reportUnlock(data)
            } catch (e: Exception) {
                errorResponse(e)
            }
            result
        }
    }

    suspend fun fetchShortPlayList(map: Map<String, String>): BaseResponse<ShortPlayListBean?> {
        return withContext(Dispatchers.IO) {
            val result = try {
                getApi().fetchShortPlayList(map)
            } catch (e: Exception) {
                errorResponse(e)
            }
            result
        }
    }

    suspend fun fetchShortPlayPage(map: Map<String, String>): BaseResponse<ShortPlayListBean?> {
        return withContext(Dispatchers.IO) {
            val result = try {
                getApi().fetchShortPlayPage(map)
            } catch (e: Exception) {
                errorResponse(e)
            }
            result
        }
    }

    /**
     * 基础网路请求错误
     */
    private fun <T> errorResponse(e: Throwable): BaseResponse<T> {
        // The first matching type wins, so order matters. MalformedJsonException (imported as
        // AuthException), SSLException, UnknownHostException and ConnectException are all
        // IOException subclasses and must come before the IOException branch. ConnectException, a
        // SocketException subclass, must come before the SocketException branch.
        val result: BaseResponse<T> = when (e) {
            is CancellationException -> throw e
            is ApiException -> {
                // The four parse branches share code "1002": Gson's JsonParseException (imported
                // as ApiException), JSONException, ParseException and MalformedJsonException. Each
                // appends the exception message to the parse message, which ends in "null" when
                // there is none.
                BaseResponse(
                    false,
                    "1002",
                    null,
                    "${RequestResponseCode.ERROR_PARSE_MSG}, ${e.message}",
                    null
                )
            }

            is JSONException -> {
                BaseResponse(
                    false,
                    "1002",
                    null,
                    "${RequestResponseCode.ERROR_PARSE_MSG}, ${e.message}",
                    null
                )
            }

            is ParseException -> {
                BaseResponse(
                    false,
                    "1002",
                    null,
                    "${RequestResponseCode.ERROR_PARSE_MSG}, ${e.message}",
                    null
                )
            }

            is AuthException -> {
                BaseResponse(
                    false,
                    "1002",
                    null,
                    "${RequestResponseCode.ERROR_PARSE_MSG}, ${e.message}",
                    null
                )
            }

            is ConnectException -> {
                // Example: a refused connection throws ConnectException, which matches here before
                // the SocketException branch, so the caller gets "1001" rather than "1005".
                BaseResponse(
                    false,
                    "1001",
                    null,
                    RequestResponseCode.ERROR_CONNECT_MSG,
                    null
                )
            }

            is SSLException -> {
                BaseResponse(
                    false,
                    "1004",
                    null,
                    RequestResponseCode.ERROR_SSL_MSG,
                    null
                )
            }

            is SocketException -> {
                BaseResponse(
                    false,
                    "1005",
                    null,
                    RequestResponseCode.ERROR_SOCKET_MSG,
                    null
                )
            }

            is SocketTimeoutException -> {
                // SocketTimeoutException extends InterruptedIOException, not SocketException, so
                // it still reaches this branch and gets "1006".
                BaseResponse(
                    false,
                    "1006",
                    null,
                    RequestResponseCode.ERROR_SOCKET_TIMEOUT_MSG,
                    null
                )
            }

            is UnknownHostException -> {
                BaseResponse(
                    false,
                    "1007",
                    null,
                    RequestResponseCode.ERROR_UNKNOWN_HOST_MSG,
                    null
                )
            }

            is IOException -> {
                // This catches any remaining IOException with code "1003" and drops the
                // exception's own message.
                BaseResponse(
                    false,
                    "1003",
                    null,
                    RequestResponseCode.ERROR_IO_MSG,
                    null
                )
            }

            is HttpStatusException -> {
                // Retrofit's HttpException (imported as HttpStatusException) carries the HTTP
                // status. A 404 reply therefore yields code "404", with the exception's toString
                // as the message.
                BaseResponse(
                    false,
                    e.code().toString(),
                    null,
                    e.toString(),
                    null
                )
            }

            else -> {
                // Any other Exception gets code "1000" with its raw message, which may be null.
                BaseResponse(
                    false,
                    "1000",
                    null,
                    e.message,
                    null
                )
            }
        }
        // T only types the result: every branch passes null in the third and fifth positions, so
        // one builder fits every function's payload type.
        return result
    }
}
