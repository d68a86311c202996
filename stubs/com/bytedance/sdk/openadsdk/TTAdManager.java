// Stand-in for Pangle's TTAdManager (ad SDK, not served): makes ad loaders; asks for no permission.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    public void requestPermissionIfNecessary(Context context) {
        Log.i("TTAdSdk", "no permission is needed by the stand-in");
    }
}
