// Stand-in for the short-drama SDK's UIUtil (content SDK, not served): unit conversion.
package com.bytedance.sdk.djx.utils;

import android.content.res.Resources;

public final class UIUtil {
    private UIUtil() {
    }

    public static int px2dp(int px) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }
}
