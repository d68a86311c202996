/*
 * Holds the logged-in user's UserInfo in a memory cache backed by a JSON string in private
 * SharedPreferences. getUserInfo loads the cache from storage on first read, and the id,
 * authorization and encrypted-id getters all go through it. fetchUserInfo pulls from UserInfoApi,
 * fills a missing authorization from the stored one, and persists only complete results.
 * saveUserInfo updates the cache and storage, then emits a random value on refreshFlow. prefs
 * reads AppBootstrap.appContext, so AppBootstrap.init must run first.
 */
package app.core

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.api.UserInfoApi
import app.random.RandomUtils
import app.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.vellevik.lib_base.bean.UserInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * 登录用户信息仓库。
 *
 * - 统一管理缓存、持久化与异步刷新实现。
 */
object UserInfoStore {

    const val PREF_NAME = "user_info_pref"
    const val KEY_USER_INFO = "user_info"

    /**
     * Null means not loaded yet or logged out. getUserInfo retries the stored copy whenever it is
     * null.
     */
    @JvmField
    var cachedUserInfo: UserInfo? = null
    val prefs: SharedPreferences by lazy {
        AppBootstrap.appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    // 登录态或用户信息发生关键变化后，通过统一刷新流广播随机值触发订阅方刷新。
    val refreshFlow: MutableSharedFlow<Any> by lazy {
        // No replay and no buffer: collectors that subscribe later miss earlier events, and emit
        // suspends until current collectors take the value.
        MutableSharedFlow()
    }

    /**
     * 清除当前登录用户信息。
     */
    fun clear() {
        cachedUserInfo = null
        // After this, getUserInfo reads "" and returns null.
        prefs.edit { remove(KEY_USER_INFO) }
    }

    /**
     * 在协程中异步刷新一次用户信息。
     * 
     * 这是一个公共方法，供外部代码调用，不阻塞当前线程。
     */
    fun refreshUserInfo() {
        // A fresh scope each call, not tied to any lifecycle. The fetched result is not returned
        // to the caller.
        CoroutineScope(Dispatchers.IO).launch {
            fetchUserInfo()
        }
    }

    /**
     * 从接口拉取最新登录用户信息，并自动补齐 authorization 后按需落盘。
     */
    suspend fun fetchUserInfo(): UserInfo? {
        val response = UserInfoApi.requestUserInfo()
        val userInfo = response.data?.let {
            // For example, a response with an empty authorization keeps the stored token. If
            // nothing is stored, the field becomes null.
            it.copy(authorization = if (!it.authorization.isNullOrEmpty()) it.authorization else getAuthorization())
        }
        // Incomplete responses are returned but never overwrite the stored login.
        if (userInfo != null && !userInfo.Id.isNullOrEmpty() && !userInfo.authorization.isNullOrEmpty()) {
            saveUserInfo(userInfo)
        }
        return userInfo
    }

    /**
     * 获取当前用户的加密 id。
     */
    fun getEncryId(): String? {
        val userInfo: UserInfo = UserInfoStore.getUserInfo() ?: return null
        return userInfo.EncryId
    }

    fun getUserInfo(): UserInfo? {
        if (cachedUserInfo == null) {
            // A missing key yields "", which Gson parses to null, so storage is re-read on every
            // call until a save.
            val stored = prefs.getString(KEY_USER_INFO, "") ?: ""
            cachedUserInfo = try {
                GsonUtils.getGson().fromJson(stored, object : TypeToken<UserInfo?>() {}.type)
            } catch (e: Exception) {
                // Malformed stored JSON is logged and treated as no logged-in user.
                e.printStackTrace()
                null
            }
        }
        return cachedUserInfo
    }

    /**
     * 持久化登录用户信息并广播刷新事件。
     */
    fun saveUserInfo(userInfo: UserInfo) {
        cachedUserInfo = userInfo
        prefs.edit { putString(KEY_USER_INFO, GsonUtils.toJson2(userInfo)) }
        // Emitted on IO so saveUserInfo never suspends its caller while collectors are slow.
        CoroutineScope(Dispatchers.IO).launch {
            refreshFlow.emit(RandomUtils.nextRandom())
        }
    }

    fun getAuthorization(): String? {
        val userInfo: UserInfo = UserInfoStore.getUserInfo() ?: return null
        return userInfo.authorization
    }

    fun getUserId(): String? {
        val userInfo: UserInfo = UserInfoStore.getUserInfo() ?: return null
        return userInfo.Id
    }
}
