package app.registry

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the headers of every registered provider to each request (AppInitializer registers
 * HttpParamsUtils.getHttpHeader: token, app id, package and channel). A provider is asked again
 * for each request, so the headers follow the current login.
 */
class HeaderProviderRegistry : Interceptor {

    companion object {
        private val providers = java.util.concurrent.CopyOnWriteArrayList<() -> Map<String, String>>()

        fun register(provider: () -> Map<String, String>) {
            providers.add(provider)
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        for (provider in providers) {
            for ((name, value) in provider()) {
                builder.header(name, value)
            }
        }
        return chain.proceed(builder.build())
    }
}
