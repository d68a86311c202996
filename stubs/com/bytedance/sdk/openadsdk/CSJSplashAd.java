// Stand-in for Pangle's CSJSplashAd (ad SDK, not served): a loaded splash ad. showSplashView puts
// the ad's view into the container and reports it shown; tapping it reports a click; its skip mark,
// or the end of the 5 s countdown, removes it and reports it closed.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdManager;

import java.util.UUID;

public class CSJSplashAd {
    public static final int CLOSE_TYPE_CLICK_SKIP = 1;
    public static final int CLOSE_TYPE_COUNT_DOWN_OVER = 2;
    static final long COUNT_DOWN_MS = 5000L;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    private final MediationAdManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SplashAdListener listener;
    private boolean closed;

    CSJSplashAd(AdSlot slot) {
        manager = new MediationAdManager(false, new MediationAdEcpmInfo(slot.codeId, UUID.randomUUID().toString()));
    }

    public MediationAdManager getMediationManager() {
        return manager;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void showSplashView(ViewGroup container) {
        StandInAdView view = new StandInAdView(container.getContext(), "广告", "跳过");
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setOnClickListener(v -> {
            if (listener != null) listener.onSplashAdClick(this);
        });
        view.close.setOnClickListener(v -> close(container, view, CLOSE_TYPE_CLICK_SKIP));
        handler.postDelayed(() -> close(container, view, CLOSE_TYPE_COUNT_DOWN_OVER), COUNT_DOWN_MS);
        if (listener != null) listener.onSplashAdShow(this);
    }

    private void close(ViewGroup container, StandInAdView view, int type) {
        if (closed) return;
        closed = true;
        container.removeView(view);
        if (listener != null) listener.onSplashAdClose(this, type);
    }
}
