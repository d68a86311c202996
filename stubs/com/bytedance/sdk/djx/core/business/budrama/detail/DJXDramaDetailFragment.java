// Stand-in for the short-drama SDK's drama detail fragment (content SDK, not served): plays one
// drama, the one asked for, from the SDK's content server (the stand-in server's /djx/drama/list),
// at the asked episode: a plain frame with its title and episode stands for the video, with the
// host's overlay (the detail config listener's createCustomView) over the SDK's seek bar, and the
// play is reported (onDJXVideoPlay). The episode gallery (one button an episode) opens over it: a free
// episode plays; a locked one goes through the app's unlock flow: once the app confirms, the SDK plays
// a rewarded video through the ad SDK, and when it is closed the flow ends with its reward; a rewarded
// episode plays, an unrewarded one stays locked.
package com.bytedance.sdk.djx.core.business.budrama.detail;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.djx.StandInWidgetFactory;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.pangle.cn.alralin.djx.sdk.lite.R;

import java.util.HashMap;
import java.util.Map;

public class DJXDramaDetailFragment extends Fragment {
    private final DJXWidgetDramaDetailParams params;
    private Map<String, Object> drama;
    private View gallery;

    public DJXDramaDetailFragment() {
        this(null);
    }

    public DJXDramaDetailFragment(DJXWidgetDramaDetailParams params) {
        this.params = params;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        TextView video = new TextView(inflater.getContext());
        video.setGravity(Gravity.CENTER);
        video.setTextColor(Color.WHITE);
        video.setTextSize(20);
        root.addView(video);
        SeekBar seekBar = new SeekBar(inflater.getContext());
        seekBar.setId(R.id.djx_draw_seekview_seekbar);
        root.addView(seekBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        FrameLayout tip = new FrameLayout(inflater.getContext());
        tip.setId(R.id.djx_draw_seekview_tip_layout);
        tip.setVisibility(View.GONE);
        root.addView(tip);
        root.addView(new FrameLayout(inflater.getContext()));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (params == null) return;
        TextView video = (TextView) ((ViewGroup) view).getChildAt(0);
        ViewGroup item = (ViewGroup) ((ViewGroup) view).getChildAt(3);
        StandInWidgetFactory.loadDramas(dramas -> {
            if (getView() == null) return;
            for (Map<String, Object> found : dramas) {
                if (!Long.valueOf(params.dramaId).equals(found.get("drama_id"))) continue;
                drama = new HashMap<>(found);
                drama.put("index", params.index);
                video.setText(drama.get("title") + "\n第 " + params.index + " 集");
                IDJXDramaListener listener = params.detailConfig == null ? null : params.detailConfig.listener;
                if (listener == null) return;
                View overlay = listener.createCustomView(item, drama);
                if (overlay != null) item.addView(overlay);
                listener.onDJXVideoPlay(drama);
                return;
            }
        });
    }

    public void openDramaGallery() {
        if (drama == null || getView() == null || gallery != null) return;
        LinearLayout row = new LinearLayout(requireContext());
        for (int i = 1; i <= (int) drama.get("total"); i++) {
            TextView episode = new TextView(requireContext());
            episode.setText("第 " + i + " 集");
            episode.setTextColor(Color.WHITE);
            episode.setBackgroundColor(0xFF444444);
            episode.setPadding(32, 24, 32, 24);
            final int index = i;
            episode.setOnClickListener(v -> choose(index));
            row.addView(episode);
        }
        HorizontalScrollView scroll = new HorizontalScrollView(requireContext());
        scroll.addView(row);
        gallery = scroll;
        ((ViewGroup) getView()).addView(scroll, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private void choose(int index) {
        ((ViewGroup) getView()).removeView(gallery);
        gallery = null;
        Map<String, Object> next = new HashMap<>(drama);
        next.put("index", index);
        DJXDramaDetailConfig config = params.detailConfig;
        if (index > config.freeSet && config.unlockListener != null) {
            config.unlockListener.unlockFlowStart(next, () -> playRewardVideo(next));
            return;
        }
        play(next);
    }

    /** The unlock's rewarded video: the flow ends with its reward when it is closed. */
    private void playRewardVideo(Map<String, Object> next) {
        IDJXDramaUnlockListener unlock = params.detailConfig.unlockListener;
        Activity activity = requireActivity();
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(new AdSlot.Builder().build(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                unlock.unlockFlowEnd(false, next);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                boolean[] rewarded = {false};
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdClose() {
                        unlock.unlockFlowEnd(rewarded[0], next);
                        if (rewarded[0] && getView() != null) play(next);
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        rewarded[0] = isRewardValid;
                    }
                });
                ad.showRewardVideoAd(activity);
            }
        });
    }

    private void play(Map<String, Object> next) {
        DJXDramaDetailConfig config = params.detailConfig;
        drama = next;
        ((TextView) ((ViewGroup) getView()).getChildAt(0)).setText(drama.get("title") + "\n第 " + drama.get("index") + " 集");
        if (config.listener == null) return;
        // Each episode is an item of its own, with its own overlay from the host.
        ViewGroup item = (ViewGroup) ((ViewGroup) getView()).getChildAt(3);
        item.removeAllViews();
        View overlay = config.listener.createCustomView(item, drama);
        if (overlay != null) item.addView(overlay);
        config.listener.onDJXVideoPlay(drama);
    }
}
