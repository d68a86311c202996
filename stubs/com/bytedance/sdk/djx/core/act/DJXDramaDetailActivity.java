// Stand-in for the short-drama SDK's drama detail page (content SDK, not served): an activity that
// holds one drama detail fragment.
package com.bytedance.sdk.djx.core.act;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.sdk.djx.core.business.budrama.detail.DJXDramaDetailFragment;

public class DJXDramaDetailActivity extends FragmentActivity {
    private DJXDramaDetailFragment mDramaDetailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setId(android.R.id.content + 1);
        setContentView(root);
        mDramaDetailFragment = new DJXDramaDetailFragment();
        getSupportFragmentManager().beginTransaction().replace(root.getId(), mDramaDetailFragment).commitNow();
    }
}
