/*
 * Fetches a token from the server by sending the stored encrypted user id, and retries until a
 * non-empty token arrives or 30 seconds pass. updateToken makes one request and stores a
 * successful result. autoUpdateToken repeats that on an IO coroutine and resumes its caller with
 * the token, or with null on timeout. autoUpdateToken2Java wraps this for callers without
 * coroutines and hands the result to a listener.
 */
package com.norvovia.utils

import app.network.request.ApiClient
import app.util.PrefsHelper
import app.util.PrefsStore
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object WXTokenHelper {

    private const val TAG = "WXTokenHelper"


    suspend fun autoUpdateToken(): String? {
        // The loop runs in a new IO-dispatcher scope rather than the caller's scope, so cancelling
        // the caller does not stop the retries.
        return suspendCoroutine { continuation ->
            CoroutineScope(Dispatchers.IO).launch {
                // 在超时时间内每 3 秒重试一次，直到拿到非空 token
                val token = withTimeoutOrNull(30 * 1000L) {
                    // Null and empty tokens are both treated as failure. Only a non-empty token
                    // ends the loop, and the 30 000 ms passed to withTimeoutOrNull bounds the whole
                    // retry series.
                    var token = updateToken()
                    while (token == null || token.isEmpty()) {
                            delay(3 * 1000)
                            token = updateToken()
                    }
                    return@withTimeoutOrNull token
                }
                continuation.resume(token)
            }
        }
    }

    fun autoUpdateToken2Java(listener: WXTokenUpdateListener<String>?) {
        CoroutineScope(Dispatchers.IO).launch {
            // The listener is called on an IO thread and receives null when the 30 second limit
            // expires first.
            autoUpdateToken().let { listener?.onCallback(it) }
        }
    }

    private suspend fun updateToken(): String? {
        val params = HashMap<String, String>()
        params["encryptUserId"] = PrefsHelper.getString("vz_encryid", "")
        val baseResponse = ApiClient.fetchWxToken(params)
        if (baseResponse.isSuccess()) {
            // On any successful response the token goes to PrefsStore.saveToken before it is
            // returned, whether or not it is null.
            PrefsStore.saveToken((baseResponse.dataObj)?.token)
         return (baseResponse.dataObj)?.token
        }
        return null
    }
}
