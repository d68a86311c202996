/*
 * Suspending coroutine callback that fetches shop-switch data for a zbid and stores it through
 * LiveRoomNotificationUtils, then stores a bottom navigation setting. In audit mode the request
 * sends zbid "0" with isDemo, and navigation is stored as a fixed BottomNaviGaSettingBean(false).
 * Otherwise the returned Id drives a second request for the navigation setting.
 */
package com.norvovia.viewmodel

import app.network.request.ApiClient
import app.util.LiveRoomNotificationUtils
import app.util.PrefsStore
import app.util.ToastHelper
import com.vellevik.lib_base.bean.BottomNaviGaSettingBean
import kotlinx.coroutines.CoroutineScope

class ShopMallOpenLambda(
    private val zbid: String,
    private val model: HomeViewModel,
) : suspend (CoroutineScope) -> Unit {


    override suspend fun invoke(scope: CoroutineScope): Unit {
        val params = HashMap<String, String>()
        // Audit builds never send the caller's zbid.
        if (PrefsStore.isAuditVersion) {
            params["zbid"] = "0"
            params["isDemo"] = "1"
        } else {
            params["zbid"] = zbid
        }
        val response = ApiClient.fetchShopSwitch(params)
        model.dismissLoading()
        if (response.isSuccess()) {
            val bean = response.dataObj
            if (bean != null) {
                if (!PrefsStore.isAuditVersion) {
                    LiveRoomNotificationUtils.saveLiveItem(bean)
                }
                if (PrefsStore.isAuditVersion && "".isNotEmpty()) {
                    bean.mallUrl = ""
                }
                LiveRoomNotificationUtils.saveShopSwitch(bean)
                // If Id is missing, an error toast is shown, but the switch data has already been
                // saved.
                bean.Id?.let {
                    LiveRoomNotificationUtils.saveFirstZbid(it)
                } ?: ToastHelper.showShortBottomToast("接口异常")
            } else {
                ToastHelper.showShortBottomToast("接口异常")
            }
        } else {
            // A failed response with no message falls back to the generic error toast.
            response.msg?.let { ToastHelper.showShortBottomToast(it) } ?: ToastHelper.showShortBottomToast(
                "接口异常"
            )
        }
        // This runs whatever the outcome of the first request was.
        if (PrefsStore.isAuditVersion) {
            LiveRoomNotificationUtils.saveBottomNaviSetting(BottomNaviGaSettingBean(false))
        } else {
            // When getDataBean() yields no Id, zbId is empty and the navigation request is
            // skipped.
            val zbId = response.getDataBean()?.Id ?: ""
            if (zbId.isNotEmpty()) {
                val navigaResponse = ApiClient.fetchBottomNavSetting(zbId)
                LiveRoomNotificationUtils.saveBottomNaviSetting(navigaResponse.getDataBean())
            }
        }
        return Unit
    }
}
