/*
 * Forwards a WeChat business-view response to the page through the JS function
 * `wxNativeBridgeCallback`. When `extMsg` is present, only its `result` field is sent, together
 * with `openId`, `businessType` and `errCode`. Otherwise the whole response is serialized.
 */
package com.norvovia.ui.web

import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView
import com.norvovia.bean.ExtMsgBean
import com.norvovia.bean.MerchantTransferCallbackH5
import org.json.JSONObject
import app.util.GsonUtils
import app.util.LogUtils

internal fun sendWxNativeCallback(result: Any, fragment: BaseWebViewFragment<*, *>) {
    // The unchecked cast throws if `result` is not a `WXOpenBusinessView.Resp`.
    if ((result as WXOpenBusinessView.Resp).extMsg != null) {
        // `JSONObject` throws if `extMsg` is not valid JSON. A missing `result` field gives an
        // empty string.
        val jsonObject = JSONObject(result.extMsg).optString("result")
        val merchantTransferCallbackH5 = MerchantTransferCallbackH5(
            ExtMsgBean(jsonObject), result.openId,
            result.businessType, result.errCode
        )
        LogUtils.log(
            "===========jsonObject.toString()==" +
                    GsonUtils.toJson2(merchantTransferCallbackH5)
        )
        // Nothing is sent when the fragment has no `agentWeb`.
        fragment.agentWeb?.jsCallbacks()?.callJs("wxNativeBridgeCallback", GsonUtils.toJson2(merchantTransferCallbackH5))
    } else {
        val jsonObject = GsonUtils.toJson2(result)
        LogUtils.log("===========jsonObject.toString()==$jsonObject")
        fragment.agentWeb?.jsCallbacks()?.callJs("wxNativeBridgeCallback", jsonObject)
    }
}
