package app.util

import android.content.ContentResolver
import android.net.Uri
import android.provider.MediaStore
import app.core.AppBootstrap
import java.io.File

/**
 * 把相册等返回的 Uri 转成可直接读取的文件路径
 */
object UriPathUtils {

    /**
     * A file Uri gives its own path; a content Uri the media store's file path, or, where the
     * provider has none, a copy in the cache directory. Null when the Uri cannot be read.
     */
    fun getRealPath(uri: Uri?): String? {
        if (uri == null) return null
        if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) return uri.path
        val resolver = AppBootstrap.appContext.contentResolver
        try {
            resolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)?.use { c ->
                val index = c.getColumnIndex(MediaStore.Images.Media.DATA)
                if (index >= 0 && c.moveToFirst()) {
                    c.getString(index)?.let { if (File(it).canRead()) return it }
                }
            }
        } catch (e: Exception) {
            LogUtils.error("getRealPath query failed: $e")
        }
        return try {
            val file = File(AppBootstrap.appContext.cacheDir, "picked_" + System.currentTimeMillis())
            resolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
                ?: return null
            file.absolutePath
        } catch (e: Exception) {
            LogUtils.error("getRealPath copy failed: $e")
            null
        }
    }
}
