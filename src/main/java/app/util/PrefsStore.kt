/*
 * Wraps PrefsHelper key-value storage in typed getters and setters for login identity, tokens, H5
 * paths, UI flags and Gson-encoded settings. Simple values are read fresh from storage on every
 * access, so the only value held in memory is the cookie list in customCookiesFlow. Structured
 * values fall back to a new default object when the stored string is empty or does not parse.
 * Writes that change the session (saveCookieBean, setUnionId, clearSession) store their data first
 * and then emit a fresh random string on sessionFlow so collectors can react.
 */
package app.util

import android.content.Context
import android.text.TextUtils
import com.vellevik.lib_base.bean.AppBasicSettingBean
import com.vellevik.lib_base.bean.CookieBean
import com.vellevik.lib_base.bean.CustomCookiesBean
import com.vellevik.lib_base.bean.CustomCookiesRequest
import com.vellevik.lib_base.bean.MsgSettingBean
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object PrefsStore {

    const val TAG = "VzanSPUtils ==>"

    // MARK: - Session Management
    val sessionFlow: MutableSharedFlow<String> by lazy {
        // Created with no replay, so a session signal emitted while nobody collects is lost; each
        // emission is a new random UUID whose only meaning is that the session changed.
        MutableSharedFlow()
    }

    // MARK: - Custom Cookies Management
    val customCookiesFlow: MutableStateFlow<List<CustomCookiesBean>> by lazy {
        // Loaded from stored JSON on first access; after that, only addCustomCookies and
        // clearSession assign new lists, and the StateFlow skips an assignment equal to its
        // current value.
        MutableStateFlow(getCustomCookiesList())
    }

    // MARK: - Properties
    val token: String?
        get() {
            val token = PrefsHelper.getString("Token", "")
            // Strips the scheme prefix in case a raw header value was stored, so "Bearer abc"
            // reads as "abc"; null, empty or unprefixed values come back unchanged.
            return if (!token.isNullOrEmpty() && token.startsWith("Bearer ")) {
                token.replace("Bearer ", "")
            } else {
                token
            }
        }

    val unionId: String
        get() = PrefsHelper.getString("vz_unionid", "")

    val userId: String
        get() = PrefsHelper.getString("vz_id", "")

    val phone: String?
        get() = PrefsHelper.getString("vz_phone", "")

    val encryId: String
        get() = PrefsHelper.getString("vz_encryid", "")

    val key2: String
        get() = PrefsHelper.getString("vz_key", "")

    val isAuditVersion: Boolean
        get() = PrefsHelper.getBoolean("isAuditVersion", "demoshopProd".contains("Prod"))

    val nickname: String
        get() = PrefsHelper.getString("vz_nickname", "")

    val agentEncryId: String?
        get() = PrefsHelper.getString("agent_encryid", "")

    val isLoggedIn: Boolean
        get() = PrefsHelper.getBoolean("is_login", false) || !TextUtils.isEmpty(PrefsHelper.getString("vz_uid",""))

    val h5Token: String
        get() = PrefsHelper.getString("key_h5_token", "")

    val h5ZbId: String
        get() = PrefsHelper.getString("key_h5_zbid", "")

    val isWebTbs: Boolean
        get() = PrefsHelper.getBoolean("WEB_TBS", false)

    val isShowProtocol: Boolean
        get() = PrefsHelper.getBoolean("show_protocol", false)

    val isUseNativePlayer: Boolean
        get() = PrefsHelper.getBoolean("KEY_USE_NATIVE_PLAYER", false)

    @JvmStatic
    val isDebugWebRecent: Boolean
        get() {
            val lastTime = PrefsHelper.getLong("DEBUG_WEB_LAST_TIME_LONG", 0L)
            val currentTime = Date().time
            val twentyFourHoursInMillis = 24 * 60 * 60 * 1000L
            // With the default 0 or a time cleared by setDebugWebTime(false), the difference is
            // the whole epoch time, so the result is false; a time set 23 hours ago gives
            // 82,800,000 ms, which is under 86,400,000, so the result is true.
            return (currentTime - lastTime) <= twentyFourHoursInMillis
        }

    @JvmStatic
    fun setDebugWebTime(isset: Boolean) {
        // True stamps the current time and opens a 24-hour window for isDebugWebRecent; false
        // writes 0 and closes it at once.
        PrefsHelper.putLong("DEBUG_WEB_LAST_TIME_LONG", if (isset) Date().time else 0L)
    }

    val h5LoginPath: String
        get() = PrefsHelper.getString("H5LoginPath", "")

    val h5PathZbid: String
        get() = PrefsHelper.getString("H5_PATH_ZBID", "")

    val domainUrl: String
        get() = PrefsHelper.getString("domainUrl", "https://wx.liveapp.example")

    val topicLoginPath: String?
        get() = PrefsHelper.getString("TopicLoginPath", "")

    val topicLoginPathZbid: String
        get() = PrefsHelper.getString("TopicLoginPathZBID", "")

    var h5TopicLive: String?
        get() = PrefsHelper.getString("h5_topic_live", "")
        set(value) = PrefsHelper.putString("h5_topic_live", value)

    // MARK: - Setting Properties
    val msgSetting: MsgSettingBean?
        get() {
            // Every path yields a bean, so callers never get null despite the nullable type. Empty
            // storage, a parse exception, and Gson returning null for a stored "null" all fall
            // back to a default MsgSettingBean.
            return try {
                val json = PrefsHelper.getString("MsgSetting", "")
                if (TextUtils.isEmpty(json)) {
                    MsgSettingBean()
                } else {
                    try {
                        GsonUtils.getGson().fromJson<MsgSettingBean>(json, object : TypeToken<MsgSettingBean>() {}.type)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    } ?: MsgSettingBean()
                }
            } catch (e: Exception) {
                MsgSettingBean()
            }
        }

    fun saveMsgSetting(bean: MsgSettingBean?) {
        try {
            // Serialization or storage failures are swallowed, leaving the previously stored JSON
            // in place.
            val json = GsonUtils.toJson2(bean)
            PrefsHelper.putString("MsgSetting", json)
        } catch (e: Exception) {
            // Handle error silently
        }
    }

    fun isH5FullScreen(): Boolean {
        return PrefsHelper.getBoolean("vz_is_h5_full_screen", false)
    }

    fun getManageHomeIsGridLayout(): Boolean {
        return PrefsHelper.getBoolean("ManageHomeIsGridLayout", true)
    }

    // Subscription time management
    fun getLongMap(key: String, defaultValue: MutableMap<String, Long> = LinkedHashMap()): MutableMap<String, Long> {
        // The default map is built fresh on each call, so callers may mutate the result. Empty
        // storage returns early without parsing, and a parse failure or a null parse result falls
        // through to defaultValue.
        val map = try {
            val json = PrefsHelper.getString(key, "")
            if (TextUtils.isEmpty(json)) {
                return defaultValue
            }
            try {
                GsonUtils.getGson().fromJson<MutableMap<String, Long>>(json, object :
                    TypeToken<MutableMap<String, Long>>() {}.type) as MutableMap<String, Long>
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } catch (e: Exception) {
            LogUtils.log("获取Map数据失败: ${e.message}")
            return defaultValue
        }
        return map ?: defaultValue
    }

    fun saveLongMap(key: String, map: Map<String, Long>?) {
        if (map == null) {
            // A null map deletes the key, so a later getLongMap returns its default.
            PrefsHelper.remove(key)
            return
        }
        try {
            val json = GsonUtils.toJson2(map)
            PrefsHelper.putString(key, json)
        } catch (e: Exception) {
            LogUtils.log("保存Map数据失败: ${e.message}")
        }
    }

    fun getSubscriptionTime(zbId: String): Long {
        // Live ids with no stored entry read as 0.
        return getLongMap("LIVE_SUBSCRIPTION_TIME")[zbId] ?: 0L
    }

    fun saveSubscriptionTime(zbId: String, time: Long) {
        // Rewrites the whole map. With {a=5} stored, saving b=9 gives {a=5, b=9}; saving a=7
        // instead replaces the entry and gives {a=7}.
        val map = getLongMap("LIVE_SUBSCRIPTION_TIME", LinkedHashMap())
        map[zbId] = time
        saveLongMap("LIVE_SUBSCRIPTION_TIME", map)
    }

    // MARK: - App Basic Setting
    val appBasicSetting: AppBasicSettingBean
        get() {
            val settingsJson = PrefsHelper.getString("KEY_APP_BASIC_SETTING", "")
            // Empty storage and parse failures both give a default AppBasicSettingBean, so this
            // getter never returns null.
            if (settingsJson.isEmpty()) {
                return AppBasicSettingBean()
            }

            val settings = try {
                GsonUtils.getGson().fromJson<AppBasicSettingBean>(settingsJson, object : TypeToken<AppBasicSettingBean>() {}.type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            return settings ?: AppBasicSettingBean()
        }

    fun saveAppBasicSetting(bean: AppBasicSettingBean?) {
        // Unlike saveMsgSetting, this does not catch serialization exceptions, so they reach the
        // caller.
        val settingsObject = GsonUtils.toJson2(bean)
        PrefsHelper.putString("KEY_APP_BASIC_SETTING", settingsObject)
    }

    // MARK: - Property Setters
    fun setTopicLoginPath(value: String?) {
        PrefsHelper.putString("TopicLoginPath", value)
    }

    fun setTopicLoginPathZbid(value: String?) {
        PrefsHelper.putString("TopicLoginPathZBID", value)
    }

    fun setUnionId(value: String?) {
        PrefsHelper.putString("vz_unionid", value)
        // Emits only after the id is written, so collectors read the new value. The emit runs in a
        // new main-thread coroutine, and the setter returns without waiting for it.
        CoroutineScope(Dispatchers.Main).launch {
            sessionFlow.emit(UUID.randomUUID().toString())
        }
    }

    fun setH5FullScreen(value: Boolean) {
        PrefsHelper.putBoolean("vz_is_h5_full_screen", value)
    }

    fun setH5Token(token: String) {
        PrefsHelper.putString("key_h5_token", token)
    }

    fun setH5ZbId(zbId: String) {
        PrefsHelper.putString("key_h5_zbid", zbId)
    }

    fun setWebTbs(isTbsWeb: Boolean) {
        PrefsHelper.putBoolean("WEB_TBS", isTbsWeb)
    }

    fun setAgentEncryIdSetter(value: String?) {
        PrefsHelper.putString("agent_encryid", value)
    }

    fun setDomainUrl(value: String?) {
        PrefsHelper.putString("domainUrl", value)
    }

    fun markProtocolShown() {
        PrefsHelper.putBoolean("show_protocol", true)
    }

    fun setUseNativePlayer(value: Boolean) {
        PrefsHelper.putBoolean("KEY_USE_NATIVE_PLAYER", value)
    }

    fun setAuditVersion(isAudit: Boolean) {
        PrefsHelper.putBoolean("isAuditVersion", isAudit)
        // Runs only after the new audit flag has been stored.
        LiveRoomNotificationUtils.emitMainFlag()
    }

    fun setH5LoginPaths(path: String?, pathZbid: String?) {
        PrefsHelper.putString("H5LoginPath", path)
        PrefsHelper.putString("H5_PATH_ZBID", pathZbid)
    }

    fun setHasInviteRelation(value: Boolean) {
        PrefsHelper.putBoolean("hasInviteRelation", value)
    }

    val hasInviteRelation: Boolean
        get() = PrefsHelper.getBoolean("hasInviteRelation", false)

    fun setManageHomeIsGridLayout(value: Boolean) {
        PrefsHelper.putBoolean("ManageHomeIsGridLayout", value)
    }

    // MARK: - Session Management
    fun clearSession(context: Context?) {
        PrefsHelper.clear()
        // Reloads the cookie flow from storage so it matches whatever the clear left. If the
        // stored cookie JSON was removed, the "[]" default gives an empty list.
        customCookiesFlow.value = getCustomCookiesList()

        // The session signal comes last, after storage and the cookie flow are updated.
        CoroutineScope(Dispatchers.Main).launch {
            sessionFlow.emit(UUID.randomUUID().toString())
        }
    }

    /**
     * Copies each CookieBean field to its own key and marks the user as logged in. The
     * authorization goes through saveToken, so any scheme prefix is removed.
     */
    fun saveCookieBean(bean: CookieBean) {
        PrefsHelper.putString("vz_key", bean.key)
        PrefsHelper.putString("vz_domain", bean.domain)
        PrefsHelper.putString("vz_id", bean.id)
        PrefsHelper.putString("vz_encryid", bean.encryId)
        PrefsHelper.putString("vz_nickname", bean.nickname)
        PrefsHelper.putString("vz_headimgurl", bean.headimgurl)
        PrefsHelper.putString("vz_openid", bean.openid)
        PrefsHelper.putString("vz_unionid", bean.unionid)
        PrefsHelper.putString("acc_uid", bean.acc_uid)
        PrefsHelper.putString("vz_province", bean.province)
        PrefsHelper.putString("vz_country", bean.country)
        PrefsHelper.putString("vz_city", bean.city)
        PrefsHelper.putString("vz_share_host", bean.domainUrl)
        PrefsHelper.putString("vz_backstate_host", bean.serverUrl)
        PrefsHelper.putString("vz_phone", bean.phone)
        PrefsHelper.putBoolean("Has_Account", bean.hasAccount)
        PrefsHelper.putString("Roles", bean.roles)
        PrefsHelper.putBoolean("is_login", true)
        saveToken(bean.authorization)

        // Emitted only after every key and the token are written, so collectors see a complete
        // session.
        CoroutineScope(Dispatchers.Main).launch {
            sessionFlow.emit(UUID.randomUUID().toString())
        }
    }

    fun saveToken(value: String?) {
        var token = value
        // Null and empty values are stored as given; "Bearer abc" is stored as "abc".
        if (!token.isNullOrEmpty()) {
            LogUtils.log("==========新的java接口调用时需要传token=======")
            if (token.startsWith("Bearer ")) {
                token = token.replace("Bearer ", "")
            }
        }
        PrefsHelper.putString("Token", token)
    }

    // MARK: - Custom Cookies Methods
    fun getCustomCookiesJson(): String {
        // Defaults to an empty JSON array, so a missing key parses to an empty list.
        return PrefsHelper.getString("custom_cookies_data","[]")
    }

    fun getCustomCookiesList(): MutableList<CustomCookiesBean> {
        val customCookiesJson = getCustomCookiesJson()
        LogUtils.e(TAG, "getCustomCookiesList = $customCookiesJson")

        // The inner catch handles parse errors, and the elvis turns a null result into an empty
        // list; the outer catch covers anything else, so a mutable list is always returned.
        return try {
            try {
                GsonUtils.getGson().fromJson<ArrayList<CustomCookiesBean>>(
                    customCookiesJson,
                    object : TypeToken<ArrayList<CustomCookiesBean>>() {}.type
                ) as ArrayList<CustomCookiesBean>
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } ?: ArrayList()
        } catch (e: Exception) {
            LogUtils.e(TAG, "解析CustomCookiesList失败: ${e.message}")
            ArrayList()
        }
    }

    fun addCustomCookies(json: String?) {
        LogUtils.d(TAG, "addCustomCookies json = $json")
        // Null or empty input is ignored without any feedback to the user.
        if (json.isNullOrEmpty()) return

        try {
            // 解析JSON到指定的数据结构
            val request = try {
                GsonUtils.getGson().fromJson<CustomCookiesRequest>(
                    json,
                    object : TypeToken<CustomCookiesRequest>() {}.type
                ) as CustomCookiesRequest
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

            // 校验数据完整性
            if (request == null || request.customCookies.isEmpty()) {
                LogUtils.d(TAG, "customCookies不能为空")
                return
            }

            // 校验type字段
            val type = request.type.lowercase()
            if (type != "add" && type != "delete") {
                ToastHelper.showShortBottomToast("type类型错误，只能是add或delete")
                return
            }

            // 获取当前cookies列表
            val currentCookies = getCustomCookiesList().toMutableList()

            // 根据type处理cookies
            when (type) {
                "add" -> {
                    // 添加逻辑，对相同的key进行更新新的value值
                    for (newCookie in request.customCookies) {
                        // Entries with an empty key are skipped. A matching key is replaced at its
                        // existing position and a new key is appended: stored [a=1, b=2] plus
                        // request [b=3, c=4] becomes [a=1, b=3, c=4]. Within one request, a later
                        // duplicate key overwrites an earlier one.
                        if (newCookie.key.isNotEmpty()) {
                            val existingIndex = currentCookies.indexOfFirst { it.key == newCookie.key }
                            if (existingIndex >= 0) {
                                // 更新现有的cookie
                                currentCookies[existingIndex] = newCookie
                                LogUtils.d(TAG, "更新cookie key = ${newCookie.key}, value = ${newCookie.value}")
                            } else {
                                // 添加新的cookie
                                currentCookies.add(newCookie)
                                LogUtils.d(TAG, "添加cookie key = ${newCookie.key}, value = ${newCookie.value}")
                            }
                        }
                    }
                }
                "delete" -> {
                    // 删除逻辑，根据传的key从数组删除对应的cookie
                    for (cookieToDeleteKey in request.customCookies) {
                        if (cookieToDeleteKey.key.isNotEmpty()) {
                            // Removes every stored entry with that key. Only the key of each
                            // request item is used, and keys that are not stored are ignored.
                            val removed = currentCookies.removeIf { it.key == cookieToDeleteKey.key }
                            if (removed) {
                                LogUtils.d(TAG, "删除cookie key = ${cookieToDeleteKey.key}")
                            }
                        }
                    }
                }
            }

            // 保存到本地存储和发布给订阅者
            val jsonData = GsonUtils.toJson2(currentCookies)
            // Stored before the flow is updated, so a collector that rereads storage sees the same
            // list.
            PrefsHelper.putString("custom_cookies_data", jsonData)

            // Collectors are notified only if the new list's contents differ from the current
            // value.
            customCookiesFlow.value = currentCookies

            LogUtils.d(TAG, "addCustomCookies 成功，当前数据: $currentCookies")

        } catch (e: Exception) {
            // Any failure during parsing, processing or saving ends here and is also shown to the
            // user as a toast.
            LogUtils.e(TAG, "addCustomCookies 失败 e = ${e.message}")
            ToastHelper.showShortBottomToast("Cookie操作失败: ${e.message}")
        }
    }
}
