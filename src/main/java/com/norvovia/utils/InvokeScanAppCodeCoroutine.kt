/*
 * Builds a two-key parameter map, awaits one network call, and turns its success check into a
 * single true or false emission for collectors of the flow.
 */
package com.norvovia.utils

import app.network.request.ApiClient
import com.norvovia.bean.AppMatchLinkBean

/** 上报扫码路径和 zbId，请求结束后通过 mIntentScanAppCodeFlow 发出结果 */
suspend fun invokeScanAppCodeCoroutine(
    link: String,
    bean: AppMatchLinkBean
) {
    val params = hashMapOf<String, String>().apply {
        put("path", link)
        // A null zbId is sent as an empty string, so the key is always present.
        put("zbId", bean.zbId ?: "")
    }
    val response = ApiClient.fetchMsgSettingByMap(params)
    if (response.isSuccess()) {
        IntentUtils.mIntentScanAppCodeFlow.emit(true)
    } else {
        IntentUtils.mIntentScanAppCodeFlow.emit(false)
    }
}
