package app.registry

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Tells every registered callback about a response the server refused, with its HTTP status as
 * the code and the status message (AppInitializer refreshes the token on "404"). The response
 * itself goes on to the caller unchanged.
 */
class AuthErrorRegistry : Interceptor {

    companion object {
        private val callbacks = java.util.concurrent.CopyOnWriteArrayList<(String, String) -> Unit>()

        fun register(callback: (code: String, msg: String) -> Unit) {
            callbacks.add(callback)
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (!response.isSuccessful) {
            for (callback in callbacks) {
                callback(response.code.toString(), response.message)
            }
        }
        return response
    }
}
