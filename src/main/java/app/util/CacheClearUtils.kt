/*
 * Measures and clears the app's cache storage and WebView data on Android. Size queries add up
 * file lengths, walking recursively through the internal cache directory and every external cache
 * directory, and formatSize turns the byte total into a short unit string. clearAllCache clears
 * cookies, then web storage, then the cache directories, then the WebView databases, all inside
 * one try. The cookie and web storage steps catch nothing themselves, so an exception there skips
 * the steps after it. The object keeps no state of its own.
 */
package app.util

import android.content.Context
import android.icu.text.DecimalFormat
import android.webkit.CookieManager
import android.webkit.WebStorage

import java.io.File

import kotlin.jvm.JvmStatic

object CacheClearUtils {

    /**
     * 获取总缓存大小（格式化后的字符串）
     */
    fun getFormattedCacheSize(context: Context): String {
        return formatSize(getTotalCacheSize(context))
    }

    /**
     * 获取总缓存大小（字节）
     */
    fun getTotalCacheSize(context: Context): Long {
        var cacheSize = getDirectorySize(context.cacheDir)
        val externalCacheDirs = context.externalCacheDirs
        // Entries in this array can be null for unavailable storage; getDirectorySize counts a
        // null entry as 0.
        if (externalCacheDirs != null) {
            for (cacheDir in externalCacheDirs) {
                cacheSize += getDirectorySize(cacheDir)
            }
        }
        return cacheSize
    }

    /**
     * 格式化文件大小
     */
    fun formatSize(size: Long): String {
        // The pattern always prints two decimals, so 1536 bytes gives 1.5 and then "1.50K".
        val df = DecimalFormat("#.00")
        return when {
            // Thresholds are checked from largest to smallest, so each size gets its largest unit;
            // anything under 1024 prints raw bytes, e.g. "512B".
            size >= 1024 * 1024 * 1024 -> df.format(size.toDouble() / (1024 * 1024 * 1024)) + "G"
            size >= 1024 * 1024 -> df.format(size.toDouble() / (1024 * 1024)) + "M"
            size >= 1024 -> df.format(size.toDouble() / 1024) + "K"
            else -> "${size}B"
        }
    }

    /**
     * 获取目录大小
     */
    fun getDirectorySize(dir: File?): Long {
        var size: Long = 0
        if (dir != null && dir.exists()) {
            if (dir.isFile) {
                size = dir.length()
            } else {
                // listFiles gives null when the directory can't be read, so it counts as empty.
                val children = dir.listFiles()
                for (child in children ?: emptyArray()) {
                    size += getDirectorySize(child)
                }
            }
        }
        return size
    }

    /**
     * 清除所有缓存（包括WebView Cookie、WebStorage、应用缓存目录和WebView数据库）
     */
    @JvmStatic
    fun clearAllCache(context: Context) {
        try {
            // 清除WebView缓存
            clearWebViewCookies()
            clearWebStorage()
            // Unlike getTotalCacheSize, this clears only the primary external cache directory, not
            // every entry of externalCacheDirs.
            clearAppCache(context)
            clearWebViewDatabases(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 清除内部缓存目录及所有外部缓存目录
     */
    fun clearAllExternalCacheDirs(context: Context) {
        // 清除内部缓存
        deleteDirectory(context.cacheDir)

        // 清除外部缓存
        context.externalCacheDirs?.forEach { externalCacheDir ->
            deleteDirectory(externalCacheDir)
        }
    }

    /**
     * 清除应用缓存
     */
    fun clearAppCache(context: Context) {
        try {
            // 清除内部缓存目录
            deleteDirectory(context.cacheDir)

            // 清除外部缓存目录
            context.externalCacheDir?.let { deleteDirectory(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 清除WebView Cookie
     */
    fun clearWebViewCookies() {
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // With a null callback nothing reports when removal finishes; flush then writes the cookie
        // store to storage.
        cookieManager.removeAllCookies(null)
        cookieManager.flush()
    }

    /**
     * 清除WebView数据库
     */
    fun clearWebViewDatabases(context: Context) {
        try {
            // deleteDatabase returns false, without throwing, when the named database doesn't
            // exist.
            context.deleteDatabase("webview.db")
            context.deleteDatabase("webviewCache.db")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 清除WebStorage
     */
    fun clearWebStorage() {
        WebStorage.getInstance().deleteAllData()
    }

    /**
     * 删除目录及其内容
     */
    fun deleteDirectory(directory: File?) {
        if (directory != null && directory.isDirectory) {
            directory.listFiles()?.forEach { child ->
                if (child.isDirectory) {
                    deleteDirectory(child)
                } else {
                    child.delete()
                }
            }
            // The directory is deleted after its children, since File.delete removes only empty
            // directories; any child that fails to delete leaves its parent in place, and the
            // return values are ignored.
            directory.delete()
        }
    }
}
