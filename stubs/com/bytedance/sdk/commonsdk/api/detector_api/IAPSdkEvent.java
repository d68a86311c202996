// Stand-in for the Pangle common SDK's IAPSdkEvent (not served): a payment-SDK detection result,
// with its code and data (the "sdk_list" of payment SDKs found).
package com.bytedance.sdk.commonsdk.api.detector_api;

import java.util.Map;

public class IAPSdkEvent {
    public enum IAPSdk { IAP_SDK_ALIPAY, IAP_SDK_WX }

    public final int code;
    public final Map<String, ?> data;

    public IAPSdkEvent(int code, Map<String, ?> data) {
        this.code = code;
        this.data = data;
    }
}
