// Stand-in for the short-drama SDK's drama detail fragment (content SDK, not served): plays one
// drama, the one asked for, from the SDK's content server (the stand-in server's /djx/drama/list),
// at the asked episode: a plain frame with its title and episode stands for the video, with the
// host's overlay (the detail config listener's createCustomView) over the SDK's seek bar, and the
// play is reported (onDJXVideoPlay). The episode gallery (list of episodes) can be opened over it.
package com.bytedance.sdk.djx.core.business.budrama.detail;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.djx.StandInWidgetFactory;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.pangle.cn.alralin.djx.sdk.lite.R;

import java.util.HashMap;
import java.util.Map;

public class DJXDramaDetailFragment extends Fragment {
    private final DJXWidgetDramaDetailParams params;
    private boolean galleryOpen;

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
                Map<String, Object> drama = new HashMap<>(found);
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
        galleryOpen = true;
        android.util.Log.i("DJXDramaDetail", "episode gallery opened");
    }
}
