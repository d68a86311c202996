// Stand-in for the short-drama SDK's IDJXDramaUnlockListener (content SDK, not served): a locked
// episode asks the app first (unlockFlowStart; the app confirms through the callback, then the SDK
// plays its rewarded video) and reports the outcome (unlockFlowEnd). Of the stand-in's pages only the
// detail page's episode gallery raises them, for a locked episode.
package com.bytedance.sdk.djx.interfaces.listener;

import java.util.Map;

public abstract class IDJXDramaUnlockListener {
    public interface UnlockCallback {
        void onConfirm();
    }

    public void unlockFlowStart(Map<String, Object> drama, UnlockCallback callback) { }

    public void unlockFlowEnd(boolean success, Map<String, Object> drama) { }
}
