// Part of the Pangle stand-in (ad SDK, not served): a loaded feed ad. Express ads render their own
// view (render() reports it to the render listener); self-render ads give title and description for
// the app's own view. Showing is reported when the view is attached; the close mark opens the
// dislike choice, which reports "不感兴趣" as selected.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdManager;

import java.util.List;
import java.util.UUID;

final class StandInFeedAd implements TTFeedAd {
    private final Context context;
    private final AdSlot slot;
    private final MediationAdManager manager;
    private StandInAdView view;
    private TTAdDislike.DislikeInteractionCallback dislike;
    private MediationExpressRenderListener renderListener;
    private AdInteractionListener interactionListener;

    StandInFeedAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
        this.manager = new MediationAdManager(slot.expressWidth > 0,
                new MediationAdEcpmInfo(slot.codeId, UUID.randomUUID().toString()));
    }

    @Override
    public MediationAdManager getMediationManager() {
        return manager;
    }

    @Override
    public View getAdView() {
        if (view == null) {
            view = new StandInAdView(context, getTitle(), "×");
            view.close.setOnClickListener(v -> {
                if (dislike != null) {
                    dislike.onShow();
                    dislike.onSelected(0, "不感兴趣", false);
                }
            });
            view.setOnClickListener(v -> {
                if (renderListener != null) renderListener.onAdClick();
                if (interactionListener != null) interactionListener.onAdClicked(v, this);
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (renderListener != null) renderListener.onAdShow();
                    if (interactionListener != null) interactionListener.onAdShow(StandInFeedAd.this);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return view;
    }

    @Override
    public String getTitle() {
        // Fixed title for every ad; the SDK returns the title of the loaded creative.
        return "广告";
    }

    @Override
    public String getDescription() {
        return "广告位 " + slot.codeId;
    }

    @Override
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislike = callback;
    }

    @Override
    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        this.renderListener = listener;
    }

    @Override
    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (renderListener != null) {
                // Rendering always succeeds here and reports the slot's requested size; the SDK
                // can report onRenderFail instead.
                renderListener.onRenderSuccess(getAdView(), slot.expressWidth, slot.expressHeight, true);
            }
        });
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        this.interactionListener = listener;
        for (View v : clickViews) {
            v.setOnClickListener(c -> listener.onAdClicked(c, this));
        }
        for (View v : creativeViews) {
            v.setOnClickListener(c -> listener.onAdCreativeClick(c, this));
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdShow(StandInFeedAd.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
