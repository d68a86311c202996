/*
 * Logs creative clicks, plain clicks and impressions of a native feed ad under the
 * "QuavomexAdvertisement ==>" tag; the view and ad arguments are ignored.
 */
package ads.quavomex.utils;

import org.jetbrains.annotations.Nullable;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;

import app.util.LogUtils;

public final class QuavomexFeedAdListener implements TTNativeAd.AdInteractionListener {
    @Override // com.bytedance.sdk.openadsdk.TTNativeAd.AdInteractionListener
    public void onAdCreativeClick(@Nullable View view, @Nullable TTNativeAd ad) {
        LogUtils.log("QuavomexAdvertisement ==>", "feed creative click");
    }

    @Override // com.bytedance.sdk.openadsdk.TTNativeAd.AdInteractionListener
    public void onAdClicked(@Nullable View view, @Nullable TTNativeAd ad) {
        LogUtils.log("QuavomexAdvertisement ==>", "feed click");
    }

    @Override // com.bytedance.sdk.openadsdk.TTNativeAd.AdInteractionListener
    public void onAdShow(@Nullable TTNativeAd ad) {
        LogUtils.log("QuavomexAdvertisement ==>", "feed show");
    }
}
