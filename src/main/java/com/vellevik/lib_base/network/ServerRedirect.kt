package com.vellevik.lib_base.network

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends every request to the server named by the system property `app.server`
 * (e.g. `http://127.0.0.1:8080`) when it is set: scheme, host and port are replaced, path and
 * query are kept.
 * When the property is absent, requests go out unchanged.
 */
object ServerRedirect : Interceptor {

    const val PROPERTY = "app.server"

    private fun target(): HttpUrl? = System.getProperty(PROPERTY)?.takeIf { it.isNotBlank() }?.toHttpUrlOrNull()

    /** The URL a request for [url] goes to: [url] itself when no server is set. */
    fun rewrite(url: HttpUrl): HttpUrl {
        val server = target() ?: return url
        return url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()
    }

    /** String form of [rewrite], for code that opens connections without OkHttp. */
    @JvmStatic
    fun rewrite(url: String): String =
        if (target() == null) url else url.toHttpUrlOrNull()?.let { rewrite(it).toString() } ?: url

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = rewrite(request.url)
        if (url == request.url) return chain.proceed(request)
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
