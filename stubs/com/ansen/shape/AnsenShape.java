// Stand-in for the AnsenShape library (com.ansen.shape), which is not served: the shape views keep
// a fill colour and draw them as their background when refreshed.
package com.ansen.shape;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/** Background shape shared by the Ansen* views: a solid fill. */
final class AnsenShape {
    int solidColor;
    private boolean hasColor;

    void setSolidColor(int color) {
        solidColor = color;
        hasColor = true;
    }

    void apply(View view) {
        if (!hasColor) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(solidColor);
        view.setBackground(drawable);
    }
}
