// Stand-in for Pangle's TTNativeAd (ad SDK, not served): an ad with its own view, its mediation
// info, and the listeners the app sets on it.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdManager;

public interface TTNativeAd {
    interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    MediationAdManager getMediationManager();

    View getAdView();

    String getTitle();

    String getDescription();

    void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback);

    void setExpressRenderListener(MediationExpressRenderListener listener);

    void render();

    void registerViewForInteraction(android.view.ViewGroup container, java.util.List<View> clickViews,
                                    java.util.List<View> creativeViews, AdInteractionListener listener);
}
