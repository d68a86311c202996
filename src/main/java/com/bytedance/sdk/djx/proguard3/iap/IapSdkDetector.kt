/*
 * Checks whether two payment SDKs are present by loading one marker class from each through
 * Class.forName, and reports any that are found. detectSdks runs the Alipay check and then the
 * WeChat check, each through isClassPresent. It gathers the hits in that order and, only when at
 * least one hit exists, sends an event carrying code 2001 and the list under "sdk_list" to each
 * registered observer. With no hits the code stays 2002, no observer is called, and an empty list
 * is returned.
 */
package com.bytedance.sdk.djx.proguard3.iap

import android.text.TextUtils
import com.bytedance.sdk.commonsdk.api.detector_api.IAPSdkEvent
import com.bytedance.sdk.commonsdk.api.detector_api.IIAPObserver

/**
 * 检测应用中是否存在支付宝、微信 SDK，检测到时将结果通知给 observer
 */
class IapSdkDetector {

    companion object
    private val observers: MutableList<IIAPObserver> = ArrayList()

    fun detectSdks(): List<IAPSdkEvent.IAPSdk> {
        val result = mutableListOf<IAPSdkEvent.IAPSdk>()
        // Starts as the nothing-found code; either hit switches it to 2001, so with only Alipay
        // present the result is [IAP_SDK_ALIPAY] and the code is 2001.
        var code = 2002
        if (hasAlipaySdk()) {
            result.add(IAPSdkEvent.IAPSdk.IAP_SDK_ALIPAY)
            code = 2001
        }
        if (hasWxSdk()) {
            result.add(IAPSdkEvent.IAPSdk.IAP_SDK_WX)
            code = 2001
        }
        val data = mapOf("sdk_list" to result)
        if (code == 2001) {
            observers.forEach {
                // A new event is built for each observer, but all of them share the same code and
                // data map.
                it.onIAPSdkDetectedEvent(IAPSdkEvent(code, data))
            }
        }
        return result
    }

    //com.tencent.mm.opensdk.openapi.WXAPIFactory 存在
    private fun hasWxSdk(): Boolean =
        try {
            isClassPresent("com.tencent.mm.opensdk.openapi.WXAPIFactory")
        } catch (e: Exception) {
            false
        }

    //com.alipay.sdk.app.OpenAuthTask 存在
    private fun hasAlipaySdk(): Boolean =
        try {
            isClassPresent("com.alipay.sdk.app.OpenAuthTask")
        } catch (e: Exception) {
            false
        }

    private fun isClassPresent(className: String): Boolean {
        // A null or empty name returns false without trying to load anything.
        if (TextUtils.isEmpty(className)) return false
        return try {
            Class.forName(className)
            true
        } catch (e: ClassNotFoundException) {
            // Only a missing class is handled here; other Exception subtypes reach the callers'
            // catch blocks, which also return false.
            false
        }
    }

}
