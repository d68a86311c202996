// Stand-in for the Pangle common SDK's IIAPObserver (not served): told of payment-SDK detections.
package com.bytedance.sdk.commonsdk.api.detector_api;

public interface IIAPObserver {
    void onIAPSdkDetectedEvent(IAPSdkEvent event);
}
