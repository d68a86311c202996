/*
 * Logs each callback from the Pangle ad dislike dialog (shown, cancelled, or an option selected)
 * under the "QuavomexAdvertisement ==>" tag, and does nothing else.
 */
package ads.quavomex.utils;

import org.jetbrains.annotations.Nullable;

import com.bytedance.sdk.openadsdk.TTAdDislike;

import app.util.LogUtils;

public final class QuavomexDislikeListener implements TTAdDislike.DislikeInteractionCallback {
    @Override // com.bytedance.sdk.openadsdk.TTAdDislike.DislikeInteractionCallback
    public void onSelected(int i, @Nullable String str, boolean z) {
        LogUtils.log("QuavomexAdvertisement ==>", "DislikeInteractionCallbackImp onSelected p0 = " + i + " p1 = " + str + " p2 = " + z);
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdDislike.DislikeInteractionCallback
    public void onCancel() {
        LogUtils.log("QuavomexAdvertisement ==>", "DislikeInteractionCallbackImp onCancel");
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdDislike.DislikeInteractionCallback
    public void onShow() {
        LogUtils.log("QuavomexAdvertisement ==>", "DislikeInteractionCallbackImp onShow");
    }
}
