/*
 * Suspending coroutine callback that loads one page of topic viewing history. The request carries
 * a cookie value from preferences, plus isDemo in audit mode. The list is emitted to the model's
 * hotTopicsFlow, and error text goes to tipFlow.
 */
package com.norvovia.viewmodel

import app.network.request.ApiClient
import app.util.PrefsHelper
import app.util.PrefsStore
import app.util.ToastHelper
import kotlinx.coroutines.CoroutineScope

class TopicViewingHistoryLambda(
    private val pageIndex: Int,
    private val pageSize: Int,
    private val model: HomeViewModel,
) : suspend (CoroutineScope) -> Unit {


    override suspend fun invoke(scope: CoroutineScope): Unit {
        val params = HashMap<String, String>()
        params["pageindex"] = pageIndex.toString()
        params["pagesize"] = pageSize.toString()
        params["cookieVal"] = PrefsHelper.getString("vz_encryid", "")
        if (PrefsStore.isAuditVersion) {
            params["isDemo"] = "1"
        }
        val response = ApiClient.fetchHistoryTopicList(params)
        // Only page 1 dismisses loading; later page loads leave it alone.
        if (pageIndex == 1) {
            model.dismissLoading()
        }
        if (response.isSuccess()) {
            val beans = response.dataObj
            if (beans != null) {
                model.hotTopicsFlow.emit(beans)
            } else {
                // A successful response without data still emits an empty list, so collectors get
                // a value for every successful call.
                model.hotTopicsFlow.emit(emptyList())
            }
        } else {
            response.msg?.let { model.tipFlow.emit(it) } ?: model.tipFlow.emit("接口异常")
            // The toast is shown in addition to the tipFlow emission, and it receives the raw msg
            // even when that is null.
            ToastHelper.showBottomToast(response.msg)
        }
        return Unit
    }
}
