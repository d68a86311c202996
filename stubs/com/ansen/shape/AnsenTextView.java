// Stand-in for AnsenShape's AnsenTextView (com.ansen.shape, not served): a AppCompatTextView whose background is
// a solid shape, redrawn by refresh().
package com.ansen.shape;

import android.content.Context;
import android.util.AttributeSet;

public class AnsenTextView extends androidx.appcompat.widget.AppCompatTextView {
    private final AnsenShape shape = new AnsenShape();

    public AnsenTextView(Context context) {
        this(context, null);
    }

    public AnsenTextView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.textViewStyle);
    }

    public void setSolidColor(int color) {
        shape.setSolidColor(color);
    }

    /** Redraws the background from the current shape settings. */
    public void refresh() {
        shape.apply(this);
    }
}
