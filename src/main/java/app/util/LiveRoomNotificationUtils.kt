/*
 * Stores shop-switch, bottom-navigation and first-zbid settings in PrefsHelper and mirrors each in
 * a MutableStateFlow that is seeded from its load function on first access. Each save writes
 * storage at once, then emits from a new IO coroutine, so collectors may see the value after the
 * save returns. The three Boolean MutableSharedFlows have no replay. Their emit functions read a
 * PrefsStore flag when the coroutine runs. A per-user recent list of live items is kept under
 * "live_" plus the user id, newest first.
 */
package app.util

import com.google.gson.reflect.TypeToken
import com.vellevik.lib_base.bean.BottomNaviGaSettingBean
import com.vellevik.lib_base.bean.LiveItemBean
import com.vellevik.lib_base.bean.ShopSwitchBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

object LiveRoomNotificationUtils {
    /**
     * Creating the flow runs loadShopSwitch, so the preference is read on the first getter call,
     * not when the object is initialised.
     */
    private val shopSwitchState = lazy { createShopSwitchStateFlow() }
    private val bottomNaviState = lazy { createBottomNaviStateFlow() }
    private val zbidState = lazy { createZbidStateFlow() }

    private val mainFlagState = lazy { createMainFlagFlow() }
    private val autoFlagState = lazy { createAutoFlagFlow() }
    private val shareFlagState = lazy { createShareFlagFlow() }

    private fun createShopSwitchStateFlow() = MutableStateFlow(loadShopSwitch())

    private fun createBottomNaviStateFlow() = MutableStateFlow(loadBottomNaviSetting())

    private fun createZbidStateFlow() = MutableStateFlow(loadFirstZbid())

    /**
     * There is no replay or buffer. If nobody is collecting, the emitted value is dropped.
     * Otherwise emit suspends until every subscriber has taken it.
     */
    private fun createMainFlagFlow() = MutableSharedFlow<Boolean>()

    private fun createAutoFlagFlow() = MutableSharedFlow<Boolean>()

    private fun createShareFlagFlow() = MutableSharedFlow<Boolean>()

    fun getShopSwitchState() = shopSwitchState.value

    fun getZbidState() = zbidState.value

    fun getBottomNaviState() = bottomNaviState.value

    fun getMainFlagState() = mainFlagState.value

    fun getAutoFlagState() = autoFlagState.value

    fun getShareFlagState() = shareFlagState.value

    fun emitShareFlag() {
        CoroutineScope(Dispatchers.IO).launch {
            // The flag is read inside the coroutine, so the value emitted is the one current when
            // it runs.
            getShareFlagState().emit(PrefsStore.isWebTbs)
        }
    }

    fun emitAutoFlag() {
        CoroutineScope(Dispatchers.IO).launch {
            getAutoFlagState().emit(PrefsStore.isDebugWebRecent)
        }
    }

    fun emitMainFlag() {
        CoroutineScope(Dispatchers.IO).launch {
            getMainFlagState().emit(PrefsStore.isAuditVersion)
        }
    }

    fun saveBottomNaviSetting(bean: BottomNaviGaSettingBean?) {
        // Storage is updated before the emit and does not depend on it, so the saved setting
        // survives even if nobody collects.
        PrefsHelper.putString("BottomNaviGaSetting", GsonUtils.toJson2(bean))
        CoroutineScope(Dispatchers.IO).launch {
            getBottomNaviState().emit(bean)
        }
    }

    fun loadBottomNaviSetting(): BottomNaviGaSettingBean? {
        val jsonData = PrefsHelper.getString("BottomNaviGaSetting", "")
        // Gson returns null for the empty default string. The elvis then turns a missing setting,
        // or a parse error logged by the inner catch, into a default BottomNaviGaSettingBean, so
        // null is not returned in practice.
        return try {
            try {
                GsonUtils.getGson().fromJson<Any?>(
                    jsonData,
                    object : TypeToken<BottomNaviGaSettingBean>() {}.type
                ) as BottomNaviGaSettingBean
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } ?: BottomNaviGaSettingBean()
        } catch (e: Exception) {
            BottomNaviGaSettingBean()
        }
    }

    fun saveShopSwitch(bean: ShopSwitchBean?) {
        PrefsHelper.putString("ShopSwitch", GsonUtils.toJson2(bean))
        CoroutineScope(Dispatchers.IO).launch {
            getShopSwitchState().emit(bean)
        }
    }

    fun loadShopSwitch(): ShopSwitchBean? {
        val jsonData = PrefsHelper.getString("ShopSwitch", "")
        // This follows the same fallback as loadBottomNaviSetting. The default here is
        // ShopSwitchBean(true).
        return try {
            try {
                GsonUtils.getGson().fromJson<Any?>(
                    jsonData,
                    object : TypeToken<ShopSwitchBean>() {}.type
                ) as ShopSwitchBean
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } ?: ShopSwitchBean(true)
        } catch (e: Exception) {
            ShopSwitchBean(true)
        }
    }

    fun saveLiveItem(item: ShopSwitchBean) {
        val key = "live_"
        // With no user id nothing is read or written.
        if (PrefsStore.userId
                .isNotEmpty()
        ) {
            val vId = PrefsStore.userId
            val data: String = PrefsHelper.getString(key + vId, "")
            val liveItemBeans: ArrayList<LiveItemBean> = try {
                try {
                    GsonUtils.getGson().fromJson<Any?>(
                        data,
                        object : TypeToken<ArrayList<LiveItemBean>>() {}.type
                    ) as ArrayList<LiveItemBean>
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                } ?: ArrayList()
            } catch (e: Exception) {
                ArrayList()
            }

            try {
                val list: MutableList<LiveItemBean> = ArrayList()
                // Every stored entry with the same Id is removed, then the new one is put at index
                // 0. Saving B over [A, B, C] gives [B, A, C], with B's logo and name refreshed.
                for (obj in liveItemBeans) {
                    if (obj.Id == item.Id) {
                        list.add(obj)
                    }
                }
                liveItemBeans.removeAll(list)

                liveItemBeans.add(
                    0,
                    LiveItemBean(
                        Id = item.Id,
                        LogoImg = item.LogoImg,
                        Name = item.Name
                    )
                )
            } catch (ignored: Exception) {
            }
            PrefsHelper.putString("live_${PrefsStore.userId}", GsonUtils.toJson2(liveItemBeans))
        }
    }

    fun loadLiveItems(): List<LiveItemBean> {
        LogUtils.log("====VzanSPUtils.getVZid()==${PrefsStore.userId}")
        val vId = PrefsStore.userId

        // With an empty user id this reads key "live_", which saveLiveItem never writes, so the
        // result is empty.
        val jsonData = PrefsHelper.getString("live_$vId", "")
        return try {
            try {
                GsonUtils.getGson().fromJson<Any?>(jsonData, object : TypeToken<ArrayList<LiveItemBean>>() {}.type) as ArrayList<LiveItemBean>
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } ?: ArrayList()
        } catch (e: Exception) {
            ArrayList()
        }
    }

    fun saveFirstZbid(id: String?) {
        // A null id is stored as "". After a restart it loads as "", not null, and not the "0"
        // used when nothing was ever saved.
        PrefsHelper.putString("KEY_FIRST_ZBID", id ?: "")
        CoroutineScope(Dispatchers.IO).launch {
            getZbidState().emit(id)
        }
    }

    fun loadFirstZbid(): String? {
        return PrefsHelper.getString("KEY_FIRST_ZBID", "0")
    }

    fun setZbidDecoration(zbid: String?, decoration: Boolean) {
        // The zbid is appended as-is, so a null zbid uses a key ending in "null".
        PrefsHelper.putBoolean("KEY_ZBID_DECORATION${zbid}", decoration)
    }

    fun isZbidDecoration(zbid: String?): Boolean {
        return PrefsHelper.getBoolean("KEY_ZBID_DECORATION${zbid}", false)
    }

    /**
     * The two nulls are emitted from separate coroutines, so their order is not fixed. Storage is
     * not changed, and only a new process reloads the saved values.
     */
    fun emitZbidAndShopState() {
        CoroutineScope(Dispatchers.IO).launch {
            getZbidState().emit(null)
        }
        CoroutineScope(Dispatchers.IO).launch {
            getShopSwitchState().emit(null)
        }
    }
}
