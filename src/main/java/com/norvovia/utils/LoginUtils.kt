/*
 * Loads the app's basic settings from the API on an IO coroutine, pushes them into a lazily
 * created state flow that other code reads through a read-only view, and saves successful results
 * to preferences. The suspending call gives back whether the returned login method is 2.
 */
package com.norvovia.utils

import app.network.request.ApiClient
import app.util.PrefsStore
import app.util.ToastHelper
import com.vellevik.lib_base.bean.AppBasicSettingBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 登录工具类
 */
object LoginUtils {
    val mAppBasicSettingFlow: MutableStateFlow<AppBasicSettingBean> by lazy {
        MutableStateFlow(AppBasicSettingBean())
    }

    /**
     * 应用基础配置信息监听
     */
    val appBasicSettingFlow: StateFlow<AppBasicSettingBean> by lazy {
        mAppBasicSettingFlow.asStateFlow()
    }


    /**
     * 获取配置信息，主要用来获取登录方式
     *
     * @return 登录方式为2时返回true，否则false
     */
    suspend fun getAppBasicSettingApi(): Boolean {
        // The caller stays suspended until resume below, while the request runs in a fresh IO
        // scope that is not tied to the caller.
        return suspendCoroutine { cot ->
            CoroutineScope(Dispatchers.IO).launch {
                val resultData = ApiClient.fetchAppBasicSetting()
                if (resultData.isok!=true){
                    resultData.msg?.let { ToastHelper.showShortBottomToast(it) }
                    // A failed response shows its message, if any, and resets observers to a
                    // default bean.
                    mAppBasicSettingFlow.emit(AppBasicSettingBean())
                }else{
                    mAppBasicSettingFlow.emit(resultData.getDataBean() ?: AppBasicSettingBean())
                    PrefsStore.saveAppBasicSetting(resultData.getDataBean())
                }
                // Resumes on both paths, and a null data bean gives false.
                cot.resume(resultData.getDataBean()?.loginMethod == 2)
            }
        }
    }
}
