// Part of the short-drama SDK stand-in (content SDK, not served): each widget is a plain page; the
// drama detail page is the SDK's detail fragment, the home and feed pages are empty frames, since
// this stand-in serves no drama content.
package com.bytedance.sdk.djx;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.djx.core.business.budrama.detail.DJXDramaDetailFragment;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.bytedance.sdk.djx.params.DJXWidgetDramaHomeParams;
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;

final class StandInWidgetFactory implements IDJXWidgetFactory {

    public static class FramePage extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }
    }

    private static IDJXWidget widget(Fragment fragment) {
        return () -> fragment;
    }

    @Override
    public IDJXWidget createDramaDetail(DJXWidgetDramaDetailParams params) {
        return widget(new DJXDramaDetailFragment());
    }

    @Override
    public IDJXWidget createDramaHome(DJXWidgetDramaHomeParams params) {
        return widget(new FramePage());
    }

    @Override
    public IDJXWidget createDraw(DJXWidgetDrawParams params) {
        return widget(new FramePage());
    }
}
