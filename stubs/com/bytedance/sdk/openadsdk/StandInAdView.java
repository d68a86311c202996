// Part of the Pangle stand-in (ad SDK, not served): the view a stand-in ad shows, a plain panel
// marked as an ad with its title and a close mark.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

final class StandInAdView extends FrameLayout {
    final TextView title;
    final TextView close;

    StandInAdView(Context context, String text, String closeText) {
        super(context);
        setBackgroundColor(Color.parseColor("#FFF3E0"));
        title = new TextView(context);
        title.setText(text);
        title.setTextColor(Color.parseColor("#5D4037"));
        title.setGravity(Gravity.CENTER);
        title.setMinHeight(160);
        addView(title, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        close = new TextView(context);
        close.setText(closeText);
        close.setTextColor(Color.parseColor("#5D4037"));
        close.setPadding(24, 12, 24, 12);
        addView(close, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }
}
