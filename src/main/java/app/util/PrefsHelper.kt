package app.util

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.core.AppBootstrap
import com.google.gson.reflect.TypeToken

object PrefsHelper {

    const val DEFAULT_SP_NAME = "share_data"

    /**
     * Built once on first access, so the move into device-protected storage runs only then for
     * this instance.
     */
    private val protectedPrefs: SharedPreferences by lazy {
        createProtectedPrefs()
    }

    fun getPrefs(spName: String): SharedPreferences {
        // 将旧的SP文件移动到DE目录（如果之前是CE）
        val ctxDE = AppBootstrap.appContext.createDeviceProtectedStorageContext()
        // Runs before every read and write. The file then lives in device-protected storage, which
        // is readable before the user unlocks.
        ctxDE.moveSharedPreferencesFrom(AppBootstrap.appContext, spName)
        return ctxDE.getSharedPreferences(spName, Context.MODE_PRIVATE or Context.MODE_MULTI_PROCESS)
    }

    // 保存 int 类型数据
    fun putInt(key: String, value: Int, spName: String = DEFAULT_SP_NAME) {
        // edit(true) commits synchronously, so the value is on disk when this returns. The Boolean
        // result is dropped.
        getPrefs(spName).edit(true) { putInt(key, value) }
    }

    // 获取 int 类型数据
    fun getInt2(key: String, defaultValue: Int = 0, spName: String = DEFAULT_SP_NAME): Int {
        return getPrefs(spName).getInt(key, defaultValue)
    }

    // 保存 long 类型数据
    fun putLong(key: String, value: Long, spName: String = DEFAULT_SP_NAME) {
        getPrefs(spName).edit(true) { putLong(key, value) }
    }

    // 获取 long 类型数据
    fun getLong(key: String, defaultValue: Long = 0L, spName: String = DEFAULT_SP_NAME): Long {
        return getPrefs(spName).getLong(key, defaultValue)
    }

    // 保存 boolean 类型数据
    fun putBoolean(key: String, value: Boolean?, spName: String = DEFAULT_SP_NAME) {
        // A null value is stored as false, so it cannot be told apart from an explicit false.
        getPrefs(spName).edit(true) { putBoolean(key, value?: false) }
    }

    // 获取 boolean 类型数据
    fun getBoolean(key: String, defaultValue: Boolean = false, spName: String = DEFAULT_SP_NAME): Boolean {
        return getPrefs(spName).getBoolean(key, defaultValue)
    }

    // 保存 float 类型数据
    fun putFloat(key: String, value: Float, spName: String = DEFAULT_SP_NAME) {
        getPrefs(spName).edit(true) { putFloat(key, value) }
    }

    // 获取 float 类型数据
    fun getFloat2(key: String, defaultValue: Float = 0f, spName: String = DEFAULT_SP_NAME): Float {
        return getPrefs(spName).getFloat(key, defaultValue)
    }

    // 保存 String 类型数据
    fun putString(key: String, value: String?, spName: String = DEFAULT_SP_NAME) {
        // A null value is stored as "". A later getString then returns "" instead of its
        // defaultValue.
        getPrefs(spName).edit(true) { putString(key, value?: "") }
    }

    // 获取 String 类型数据
    fun getString(key: String, defaultValue: String = "", spName: String = DEFAULT_SP_NAME): String {
        // The Elvis covers a null from the framework, so callers never receive null.
        return getPrefs(spName).getString(key, defaultValue) ?: defaultValue
    }

    // 保存 StringSet 类型数据
    fun putStringSet(key: String, value: Set<String>, spName: String = DEFAULT_SP_NAME) {
        getPrefs(spName).edit(true) { putStringSet(key, value) }
    }

    // 获取 StringSet 类型数据
    fun getStringSet2(key: String, defaultValue: Set<String> = emptySet(), spName: String =DEFAULT_SP_NAME): Set<String> {
        return getPrefs(spName).getStringSet(key, defaultValue) ?: defaultValue
    }

    // 删除某个键值对
    fun remove(key: String, spName: String = DEFAULT_SP_NAME) {
        getPrefs(spName).edit(true) { remove(key) }
    }

    // 清除所有数据
    fun clear(spName: String =DEFAULT_SP_NAME) {
        getPrefs(spName).edit(true) { clear() }
    }

    // 检查某个键是否存在
    fun contains2(key: String, spName: String = DEFAULT_SP_NAME): Boolean {
        return getPrefs(spName).contains(key)
    }

    // 获取所有数据
    fun getAll2(spName: String =DEFAULT_SP_NAME): Map<String, *> {
        return getPrefs(spName).all
    }

    // 使用设备保护存储
    private fun createProtectedPrefs(): SharedPreferences {
        // 将旧的SP文件移动到DE目录（如果之前是CE）
        val ctxDE = AppBootstrap.appContext.createDeviceProtectedStorageContext()
        ctxDE.moveSharedPreferencesFrom(AppBootstrap.appContext, DEFAULT_SP_NAME)
        return ctxDE.getSharedPreferences(DEFAULT_SP_NAME, Context.MODE_PRIVATE or Context.MODE_MULTI_PROCESS)
    }

    /**
     * Returns the cached default-file instance, unlike getPrefs, which runs the move and lookup on
     * each call.
     */
    fun getDeviceProtectedPrefs(): SharedPreferences {
        return protectedPrefs
    }

    /**
     * 保存对象到SharedPreferences
     *
     * @param key 键
     * @param value 值（任意类型）
     * @param spName SharedPreferences文件名
     */
    fun <T> putJson(key: String, value: T, spName: String = DEFAULT_SP_NAME) {
        // Stored as a plain string, so getString on the same key returns the raw JSON.
        val json = GsonUtils.toJson2(value)
        getPrefs(spName).edit(true) { putString(key, json) }
    }

    /**
     * 从SharedPreferences取出字符串并反序列化为对象
     *
     * @param key 键
     * @param defaultValue 没有存储内容时返回的默认值
     * @param spName SharedPreferences文件名
     * @return 反序列化后的对象，解析失败时为 null
     */
    inline fun <reified T> getJson(key: String, defaultValue: T, spName: String = DEFAULT_SP_NAME): T? {
        // An empty string written by putString(null) is treated like a missing key.
        val json = getPrefs(spName).getString(key, "")
        // A missing or empty value gives defaultValue. Text that fails to parse gives null, not
        // defaultValue.
        return if (json.isNullOrEmpty()) {
            defaultValue
        } else {
            return try {
                // Reified T lets the TypeToken keep generic arguments, so a List<Foo> parses to
                // Foo elements.
                GsonUtils.getGson().fromJson(json, object : TypeToken<T>() {}.type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }
}
