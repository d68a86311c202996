// Stand-in for the short-drama SDK's IDJXToastController (content SDK, not served): lets the app
// take over the SDK's toasts; returning true means the app handled it.
package com.bytedance.sdk.djx;

import android.content.Context;

public abstract class IDJXToastController {
    public boolean onToast(Context context, String msg, DJXToastType type) {
        return false;
    }
}
