/*
 * Turns a Base64 image string, with or without a data-URI prefix, into a Bitmap on the caller's
 * thread, then shares it to WeChat on the main dispatcher.
 */
package app.bridge

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

import app.util.WeChatShareHelper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 解码 Base64 图片并异步分享到微信。
 * 分享在主线程，解码过程异常捕获保证不崩溃。
 */
fun CoroutineScope.decodeBase64Image(base64: String) {
    try {
        // Keeps only the text after the first comma, so "data:image/png;base64,AAAA" becomes
        // "AAAA".
        val pureBase64 = if (base64.contains(",")) {
            base64.split(",").let { if (it.size >= 2) it[1] else it.lastOrNull() ?: "" }
        } else base64
        val decodedBytes = Base64.decode(pureBase64, Base64.DEFAULT)
        val bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
        // Undecodable bytes give a null bitmap, which ends the call quietly with nothing shared.
        bitmap ?: return
        launch(Dispatchers.Main) {
            WeChatShareHelper.shareBitmapToWeChat(bitmap)
        }
    } catch (e: Throwable) {
        // ignore
    }
}
