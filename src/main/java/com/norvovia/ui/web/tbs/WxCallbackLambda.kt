/*
 * Forwards a WeChat open-business-view response to the page by calling its wxNativeBridgeCallback
 * function with a JSON string. When the response carries extMsg, only its "result" field is kept
 * and repackaged with openId, businessType and errCode; otherwise the whole response is
 * serialized. The JSON is escaped before it is placed in a single-quoted argument.
 */
package com.norvovia.ui.web.tbs

import app.util.GsonUtils
import app.util.LogUtils
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView
import com.norvovia.bean.ExtMsgBean
import com.norvovia.bean.MerchantTransferCallbackH5
import org.json.JSONObject

class WxCallbackLambda(
    private val response: Any,
    private val fragment: BaseTbsWebViewFragment<*, *>,
) {
    fun handleWxResponse() {
        // Throws ClassCastException if any other response type is passed.
        val resp = response as WXOpenBusinessView.Resp
        val extMsgJson = resp.extMsg
        if (extMsgJson != null) {
            // Malformed extMsg makes JSONObject throw, while a missing "result" gives an empty
            // string through optString.
            val jsonObject = JSONObject(extMsgJson)
            val optString = jsonObject.optString("result")
            val callbackH5 = MerchantTransferCallbackH5(
                ExtMsgBean(optString),
                resp.openId,
                resp.businessType,
                resp.errCode
            )
            val json = GsonUtils.toJson2(callbackH5)
            LogUtils.log("===========jsonObject.toString()==$json")
            val wv = fragment.webView
            LogUtils.log("===========wxNativeBridgeCallback==$json")
            // For example, a value it's is sent as it\'s, so the quote does not end the argument
            // early.
            wv?.evaluateJavascript("javascript:wxNativeBridgeCallback('${escapeForJsString(json)}')", null)
        } else {
            val json = GsonUtils.toJson2(resp)
            LogUtils.log("===========jsonObject.toString()==$json")
            val wv = fragment.webView
            LogUtils.log("===========wxNativeBridgeCallback==$json")
            wv?.evaluateJavascript("javascript:wxNativeBridgeCallback('${escapeForJsString(json)}')", null)
        }
    }

    // Escapes the JSON so it stays inside a single-quoted JavaScript string literal.
    private fun escapeForJsString(text: String?): String =
        text.toString()
            .replace("\\", "\\\\")
            .replace("'", "\\'")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
}
