/*
 * Shares one lazily created Gson for reified-type parsing and object-to-string serialization.
 */
package com.norvovia.uploadtool

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object VZanSDKGsonUtils {

    val mGson: Gson by lazy { Gson() }

    inline fun <reified T> fromJson(json: String): T? {
        return try {
            mGson.fromJson<Any>(json, object : TypeToken<T>() {}.type) as T
        } catch (ex: Exception) {
            null
        }
    }

    fun toJson(obj: Any?): String {
        if (obj == null) {
            return ""
        }
        // Strings are returned as they are, not quoted as JSON.
        if (obj is String) {
            return obj
        }

        return mGson.toJson(obj)
    }
}
