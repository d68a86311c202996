// Stand-in for Pangle's TTRewardVideoAd (ad SDK, not served): a loaded rewarded video.
// showRewardVideoAd lays the video's view over the activity; once the video has played (VIDEO_MS)
// it reports the reward, valid only when a test's own grantRewards(true) set it (the stand-in has no
// ad server to verify a reward with); the close mark removes the view and reports it closed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class TTRewardVideoAd {
    static final long VIDEO_MS = 15000L;
    private static boolean grantRewards;

    public interface RewardAdInteractionListener {
        void onAdClose();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardAdInteractionListener listener;

    TTRewardVideoAd() {
    }

    /** Stand-in only: whether videos played from now on grant their reward (off unless a test sets it). */
    public static void grantRewards(boolean grant) {
        grantRewards = grant;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        StandInAdView view = new StandInAdView(activity, "广告", "关闭");
        content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Runnable played = () -> {
            if (listener != null) listener.onRewardArrived(grantRewards, 0, new Bundle());
        };
        view.close.setOnClickListener(v -> {
            handler.removeCallbacks(played);
            content.removeView(view);
            if (listener != null) listener.onAdClose();
        });
        handler.postDelayed(played, VIDEO_MS);
    }
}
