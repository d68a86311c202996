package com.vellevik.lib_base.network

import K7.F_2
import L7.a_2
import interceptor.AuthErrorRegistry
import interceptor.HeaderProviderRegistry
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * 网络请求管理
 */
object NetWorkHttpManager {
    private const val TAG = "okhttp"
    /**
     * Ten seconds per phase; callTimeout also caps the whole call, retries included.
     */
    private const val TIME_OUT: Long = 10

    private const val BASE_URL = "https://api.example"

    private val mOkHttpClient: OkHttpClient by lazy {
        // Built once on first use. Interceptors run in the order added, and redirect responses
        // reach the caller unfollowed.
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
            .build()
    }

    /**
     * Built lazily, on the first create call.
     */
    private val mRetrofit: F_2 by lazy {
        F_2.b_2()
            .j(mOkHttpClient)
            .c(BASE_URL)
            .b(a_2.f())
            .f()
    }

    fun <T> create(apiService: Class<T>): T = mRetrofit.g(apiService)
}
