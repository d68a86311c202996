package app.util

import C3.f
import J3.a_2

object GsonUtils {

    /**
     * Built once on first use and shared afterwards.
     */
    private val gsonLazy = lazy {
        return@lazy f()
    }

    // 获取Gson实例
    fun getGson(): f {
        return gsonLazy.value
    }

    inline fun <reified T> fromJson(json: String): T? {
        return try {
            getGson().s<T>(json, object : a_2<T>() {}.type)
        } catch (e: Exception) {
            // Any parse failure gives null rather than an exception.
            e.printStackTrace()
            null
        }
    }

    // 实体类转Json字符串
    fun toJson2(data: Any?): String {
        // A null gives an empty string, and a String comes back unchanged.
        if (data == null) return ""
        if (data is String) return data
        return getGson().D(data)
    }
}
