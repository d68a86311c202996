/*
 * Builds one shared Retrofit instance over a lazily created OkHttp client and hands out service
 * proxies from it. Callers start work with launchNetWorkUI, which runs on the main thread in a
 * lifecycle- or ViewModel-bound scope. Inside it they wrap each suspend API call in
 * requestResponse. That function turns any thrown exception except cancellation into a failed
 * BaseResponse with a string code, so callers check isSuccess instead of catching.
 */
package com.vellevik.lib_base.network

import app.registry.AuthErrorRegistry
import app.registry.HeaderProviderRegistry
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import com.google.gson.JsonParseException as ApiException
import com.google.gson.stream.MalformedJsonException as AuthException
import retrofit2.HttpException as HttpStatusException
import android.net.ParseException
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import kotlinx.coroutines.CancellationException

/**
 * 网络请求管理
 */
object NetWorkHttpManager {
    private const val TAG = "okhttp"
    /**
     * Seconds. It bounds the whole call, retries included, as well as each connect, read and write
     * phase.
     */
    private const val TIME_OUT: Long = 10

    private const val BASE_URL = "https://api.example"

    /**
     * Built on first use. Application interceptors run in the order added, so
     * HeaderProviderRegistry and AuthErrorRegistry see each request before logging and
     * ServerRedirect.
     */
    private val mOkHttpClient: OkHttpClient by lazy {
        // With redirects off, a 3xx reply is not followed. A suspend service method returning a
        // body then throws Retrofit's HttpException, which requestResponse maps by status.
        OkHttpClient.Builder()
            .callTimeout(TIME_OUT, TimeUnit.SECONDS)
            .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .followRedirects(false)
            .addInterceptor(HeaderProviderRegistry())
            .addInterceptor(AuthErrorRegistry())
            // Log messages are discarded
            .addInterceptor(HttpLoggingInterceptor {}.apply { level = HttpLoggingInterceptor.Level.BASIC })
            .addInterceptor(ServerRedirect)
            .build()
    }

    /**
     * Shares mOkHttpClient, so every service proxy gets the same timeouts and interceptors.
     */
    private val mRetrofit: Retrofit by lazy {
        Retrofit.Builder()
            .client(mOkHttpClient)
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * Returns a new proxy per call, backed by the single shared Retrofit.
     */
    fun <T> create(apiService: Class<T>): T = mRetrofit.create(apiService)
}

fun FragmentActivity.launchNetWorkUI(requestCall: suspend CoroutineScope.() -> Unit) {
    // Runs on Main so the block can touch views, and it is cancelled when the activity is
    // destroyed.
    lifecycleScope.launch (Dispatchers.Main) {
        requestCall.invoke(this)
    }
}

fun Fragment.launchNetWorkUI(requestCall: suspend CoroutineScope.() -> Unit) {
    // Tied to the fragment's own lifecycle, not its view lifecycle.
    lifecycleScope.launch (Dispatchers.Main) {
        requestCall.invoke(this)
    }
}

fun ViewModel.launchNetWorkUI(requestCall: suspend CoroutineScope.() -> Unit) {
    // Cancelled when the ViewModel is cleared.
    viewModelScope.launch (Dispatchers.Main) {
        requestCall.invoke(this)
    }
}

//对于这些异常处理的情况
suspend fun <T : Any> requestResponse(function: suspend CoroutineScope.() -> BaseResponse<T>): BaseResponse<T> {
        // Switches to IO so blocking calls stay off the main thread, and returns the result to the
        // caller's dispatcher.
        return withContext(Dispatchers.IO) {
            try {
                function.invoke(this)
            } catch (e: Exception) {
                // Cancellation is rethrown so scope cancellation still ends the coroutine.
                // ConnectException is a SocketException and must precede it. AuthException,
                // SSLException and UnknownHostException are IOExceptions, so they must come before
                // the IOException branch.
                when (e) {
                    is CancellationException -> throw e
                    is ApiException,
                    is JSONException,
                    is ParseException,
                    is AuthException -> {
                        // Appends the exception message: a message "x" gives ERROR_PARSE_MSG
                        // followed by ", x", and a null message gives ", null".
                        BaseResponse(
                            false, "1002",null,
                            RequestResponseCode.ERROR_PARSE_MSG + ", " + e.message,null
                        )
                    }
                    is ConnectException -> {
                        BaseResponse(
                            false, "1001",null,
                            RequestResponseCode.ERROR_CONNECT_MSG,null
                        )
                    }
                    is SSLException -> {
                        BaseResponse(
                            false, "1004",null,
                            RequestResponseCode.ERROR_SSL_MSG,null
                        )
                    }
                    is SocketException -> {
                        BaseResponse(
                            false, "1005",null,
                            RequestResponseCode.ERROR_SOCKET_MSG,null
                        )
                    }
                    is SocketTimeoutException -> {
                        BaseResponse(
                            false, "1006",null,
                            RequestResponseCode.ERROR_SOCKET_TIMEOUT_MSG,null
                        )
                    }
                    is UnknownHostException -> {//对于无效Url的处理
                        BaseResponse(
                            false, "1007",null,
                            RequestResponseCode.ERROR_UNKNOWN_HOST_MSG,null
                        )
                    }
                    is IOException -> {//这里要注意这些逻辑是有优先级的,IO是深度较浅的异常类,需放在其子类之后
                        BaseResponse(
                            false, "1003",null,
                            RequestResponseCode.ERROR_IO_MSG,null
                        )
                    }
                    is HttpStatusException -> {
                        // Uses the HTTP status as code, so a 404 reply gives "404", with
                        // e.toString() as msg.
                        BaseResponse(
                            false,
                            e.code().toString(), null, e.toString(),null
                        )
                    }
                    else -> {//其他异常
                        // Code "1000" carries the exception's own message, which may be null.
                        BaseResponse(
                            false, "1000",null,
                            e.message,null
                        )
                    }

                }
            }
        }
    }
