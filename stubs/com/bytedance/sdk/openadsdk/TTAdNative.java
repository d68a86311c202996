// Stand-in for Pangle's TTAdNative (ad SDK, not served): loads feed, splash and rewarded-video ads. Until TTAdSdk
// has started, every load fails; afterwards the stand-in's own ads are returned, on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    public static final int ERROR_SDK_NOT_READY = 4000;

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<? extends TTFeedAd> ads);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        handler.post(() -> {
            if (!TTAdSdk.isSdkReady()) {
                listener.onError(ERROR_SDK_NOT_READY, "sdk not ready");
                return;
            }
            List<TTFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                ads.add(new StandInFeedAd(context, slot));
            }
            listener.onFeedAdLoad(ads);
        });
    }

    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
        // The timeout argument is ignored and the load ends at once, so it never fails for taking
        // too long, unlike the SDK, where it limits how long the load may take; render success
        // also follows load success straight away.
        handler.post(() -> {
            if (!TTAdSdk.isSdkReady()) {
                listener.onSplashLoadFail(new CSJAdError(ERROR_SDK_NOT_READY, "sdk not ready"));
                return;
            }
            CSJSplashAd ad = new CSJSplashAd(slot);
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        handler.post(() -> {
            if (!TTAdSdk.isSdkReady()) {
                listener.onError(ERROR_SDK_NOT_READY, "sdk not ready");
                return;
            }
            listener.onRewardVideoAdLoad(new TTRewardVideoAd());
        });
    }
}
