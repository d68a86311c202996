/*
 * Loads and saves message-notification settings through ApiClient. Each successful response is
 * cached with PrefsStore, and on failure the server message is shown as a toast. Both save paths
 * report the live-stream alert state as true or false on a shared flow for observers to collect.
 * fetchMsgSettings turns the request into a suspend call by resuming a cancellable continuation
 * from a coroutine launched in viewModelScope; loadMsgSettings fires it and ignores the result.
 */
package com.norvovia.viewmodel

import androidx.lifecycle.viewModelScope
import app.core.AppBootstrap
import app.network.request.ApiClient
import app.util.GsonUtils
import app.util.LogUtils
import app.util.PrefsStore
import app.util.ToastHelper
import com.vellevik.lib_base.base.BaseViewModel
import com.vellevik.lib_base.bean.MsgSettingBean
import com.norvovia.utils.JPushNotificationUtils
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import java.util.HashMap

class PushSetViewModel : BaseViewModel() {
    private val sharedAlertFlow by lazy { createAlertFlow() }
    /**
     * With no replay or buffer, a value emitted while nobody collects is dropped, so observers
     * must already be collecting when a save completes.
     */
    private fun createAlertFlow() = MutableSharedFlow<Boolean>()
    fun getAlertFlow(): MutableSharedFlow<Boolean> = sharedAlertFlow
    fun loadMsgSettings() {
        viewModelScope.launch {
            fetchMsgSettings()
        }
    }

    // The request runs in viewModelScope; the caller resumes with the loaded settings.
    suspend fun fetchMsgSettings(): MsgSettingBean? = suspendCancellableCoroutine { continuation ->
        viewModelScope.launch {
            val map = HashMap<String, String>()
            map["appid"] = "YOUR_APP_ID"
            val response = ApiClient.fetchMsgSettingAlt(map)
            hideLoading()
            if (response.isSuccess()) {
                response.data?.let { PrefsStore.saveMsgSetting(it) }
            } else {
                response.msg?.let { ToastHelper.showShortBottomToast(it) }
            }
            // Resumes with the data even on failure, so callers get null when the request failed
            // or returned no body.
            continuation.resumeWith(Result.success(response.data))
        }
    }

    fun saveMsgSetting(setting: MsgSettingBean?) {
        showLoading()
        viewModelScope.launch {
            // The app id is written into the passed bean itself before serialization; a null
            // setting skips the assignment.
            setting?.appid = "YOUR_APP_ID";
            val json2 = GsonUtils.toJson2(setting)
            LogUtils.log("=======json====$json2")
            val response = ApiClient.fetchMsgSetting(json2)
            hideLoading()
            if (response.isSuccess()) {
                response.data?.let {
                    PrefsStore.saveMsgSetting(it)
                    JPushNotificationUtils.setTags()
                }
                response.data?.let {
                    PrefsStore.saveMsgSetting(it)
                    // The alert state comes from the server's returned settings, where "1" means
                    // enabled and any other value emits false.
                    if (it.liveStreamAlertEnable == "1") {
                        getAlertFlow().emit(true)
                    } else {
                        getAlertFlow().emit(false)
                    }
                }
            } else {
                response.msg?.let { ToastHelper.showShortBottomToast(it) }
            }
        }
    }

    fun saveLiveStreamAlert(liveStreamAlertEnable: String) {
        showLoading()
        viewModelScope.launch {
            val map = JSONObject()
            map.put("appid", "YOUR_APP_ID")
            // The id is included only when settings were cached earlier, for example by
            // fetchMsgSettings.
            PrefsStore.msgSetting?.id?.let {
                map.put("id", it)
            }
            map.put("liveStreamAlertEnable", liveStreamAlertEnable)
            val response = ApiClient.fetchMsgSetting(map.toString())
            hideLoading()
            if (response.isSuccess()) {
                val isPushStopped = cn.jpush.android.api.JPushInterface.isPushStopped(
                    AppBootstrap.appContext
                )
                LogUtils.log("============推送停止===$isPushStopped")
                response.data?.let { PrefsStore.saveMsgSetting(it) }
                // Unlike saveMsgSetting, the emitted state echoes the requested value rather than
                // the server's response.
                if ("1" == liveStreamAlertEnable) {
                    getAlertFlow().emit(true)
                } else {
                    getAlertFlow().emit(false)
                }
            } else {
                response.msg?.let { ToastHelper.showShortBottomToast(it) }
            }
        }
    }
}
