// Part of the short-drama SDK stand-in (content SDK, not served): each widget is a plain page. The
// drama detail page is the SDK's detail fragment (the asked drama and episode under the host's
// overlay); the home page lists the dramas the SDK's content server (here the stand-in server's
// /djx/drama/list, the seed's catalogue) returns, in the page layout the host app may supply under
// the SDK's layout name; the feed plays the first drama: it shows the host's overlay
// (createCustomView) over the SDK's seek bar and reports the play (onDJXVideoPlay).
package com.bytedance.sdk.djx;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.djx.core.business.budrama.detail.DJXDramaDetailFragment;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.bytedance.sdk.djx.params.DJXWidgetDramaHomeParams;
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;
import com.vellevik.lib_base.network.ServerRedirect;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public final class StandInWidgetFactory implements IDJXWidgetFactory {

    static final String DRAMA_LIST_URL = "https://djx.example/djx/drama/list";

    /** Loads the drama list off the main thread and hands it (empty on failure) to the main thread. */
    public static void loadDramas(Consumer<List<Map<String, Object>>> onLoaded) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            List<Map<String, Object>> dramas = new ArrayList<>();
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(ServerRedirect.rewrite(DRAMA_LIST_URL)).openConnection();
                try (InputStream in = c.getInputStream()) {
                    JSONObject data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).optJSONObject("data");
                    JSONArray rows = data == null ? new JSONArray() : data.optJSONArray("rows");
                    for (int i = 0; rows != null && i < rows.length(); i++) {
                        JSONObject row = rows.getJSONObject(i);
                        Map<String, Object> drama = new HashMap<>();
                        drama.put("drama_id", row.optLong("dramaId"));
                        drama.put("title", row.optString("dramaTitle"));
                        drama.put("cover_image", row.optString("dramaCover"));
                        drama.put("index", 1);
                        drama.put("total", row.optInt("total", 1));
                        drama.put("status", 0);
                        drama.put("desc", row.optString("dramaType"));
                        dramas.add(drama);
                    }
                }
            } catch (Exception e) {
                android.util.Log.w("DJXStandIn", "drama list failed: " + e);
            }
            main.post(() -> onLoaded.accept(dramas));
        }).start();
    }

    /** The drama home: a title per drama, in the host's page layout when it supplies one. */
    public static class DramaHomePage extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Context context = inflater.getContext();
            int layout = context.getResources().getIdentifier("djx_fragment_drama_home", "layout", context.getPackageName());
            return layout != 0 ? inflater.inflate(layout, container, false) : new LinearLayout(context);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            int listId = view.getResources().getIdentifier("djx_drama_list", "id", view.getContext().getPackageName());
            View found = listId != 0 ? view.findViewById(listId) : null;
            ViewGroup list = found instanceof ViewGroup ? (ViewGroup) found : (ViewGroup) view;
            loadDramas(dramas -> {
                if (getView() == null) return;
                for (Map<String, Object> drama : dramas) {
                    TextView title = new TextView(list.getContext());
                    title.setText(String.valueOf(drama.get("title")));
                    list.addView(title);
                }
            });
        }
    }

    /** The drama feed: plays the first drama under the host's overlay. */
    public static class DrawPage extends Fragment {
        private final DJXWidgetDrawParams params;

        public DrawPage() {
            this(DJXWidgetDrawParams.obtain());
        }

        DrawPage(DJXWidgetDrawParams params) {
            this.params = params;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Context context = inflater.getContext();
            FrameLayout root = new FrameLayout(context);
            SeekBar seekBar = new SeekBar(context);
            seekBar.setId(com.pangle.cn.alralin.djx.sdk.lite.R.id.djx_draw_seekview_seekbar);
            root.addView(seekBar);
            FrameLayout tip = new FrameLayout(context);
            tip.setId(com.pangle.cn.alralin.djx.sdk.lite.R.id.djx_draw_seekview_tip_layout);
            tip.setVisibility(View.GONE);
            root.addView(tip);
            root.addView(new FrameLayout(context));
            return root;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            ViewGroup item = (ViewGroup) ((ViewGroup) view).getChildAt(2);
            loadDramas(dramas -> {
                if (getView() == null || dramas.isEmpty() || params.listener == null) return;
                Map<String, Object> drama = dramas.get(0);
                View overlay = params.listener.createCustomView(item, drama);
                if (overlay != null) item.addView(overlay);
                params.listener.onDJXVideoPlay(drama);
            });
        }
    }

    private static IDJXWidget widget(Fragment fragment) {
        return () -> fragment;
    }

    @Override
    public IDJXWidget createDramaDetail(DJXWidgetDramaDetailParams params) {
        return widget(new DJXDramaDetailFragment(params));
    }

    @Override
    public IDJXWidget createDramaHome(DJXWidgetDramaHomeParams params) {
        return widget(new DramaHomePage());
    }

    @Override
    public IDJXWidget createDraw(DJXWidgetDrawParams params) {
        return widget(new DrawPage(params));
    }
}
