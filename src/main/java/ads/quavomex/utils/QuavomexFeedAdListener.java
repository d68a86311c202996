package ads.quavomex.utils;

import I7.m_2;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;

import app.util.LogUtils;

/**
 * Only logs each feed ad event under one shared tag; it changes no ad state and never reads the
 * view or ad arguments.
 */
public final class QuavomexFeedAdListener implements TTNativeAd.AdInteractionListener {
    @Override // com.bytedance.sdk.openadsdk.TTNativeAd.AdInteractionListener
    public void onAdCreativeClick(@m_2 View view, @m_2 TTNativeAd ad) {
        LogUtils.log("QuavomexAdvertisement ==>", "feed creative click");
    }

    @Override // com.bytedance.sdk.openadsdk.TTNativeAd.AdInteractionListener
    public void onAdClicked(@m_2 View view, @m_2 TTNativeAd ad) {
        LogUtils.log("QuavomexAdvertisement ==>", "feed click");
    }

    @Override // com.bytedance.sdk.openadsdk.TTNativeAd.AdInteractionListener
    public void onAdShow(@m_2 TTNativeAd ad) {
        LogUtils.log("QuavomexAdvertisement ==>", "feed show");
    }
}
