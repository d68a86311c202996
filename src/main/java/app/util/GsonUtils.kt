/*
 * Keeps one Gson instance, created lazily on first use, and wraps JSON conversion so that parse
 * failures return null.
 */
package app.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object GsonUtils {

    private val gsonLazy = lazy {
        return@lazy Gson()
    }

    // 获取Gson实例
    fun getGson(): Gson {
        return gsonLazy.value
    }

    /**
     * The reified T with an anonymous TypeToken keeps generic arguments such as List<User>. Any
     * parse exception gives null.
     */
    inline fun <reified T> fromJson(json: String): T? {
        return try {
            getGson().fromJson<T>(json, object : TypeToken<T>() {}.type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    // 实体类转Json字符串
    fun toJson2(data: Any?): String {
        // Null becomes an empty string, and strings are returned as they are, without JSON
        // quoting.
        if (data == null) return ""
        if (data is String) return data
        return getGson().toJson(data)
    }
}
