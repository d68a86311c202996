// Stand-in for the short-drama SDK's drama detail fragment (content SDK, not served): plays one
// drama; the episode gallery (list of episodes) can be opened over it.
package com.bytedance.sdk.djx.core.business.budrama.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class DJXDramaDetailFragment extends Fragment {
    private boolean galleryOpen;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public void openDramaGallery() {
        galleryOpen = true;
        android.util.Log.i("DJXDramaDetail", "episode gallery opened");
    }
}
