// Stand-in for AnsenShape's AnsenImageView (com.ansen.shape, not served): a AppCompatImageView drawn as the plain view;
// the code sets no shape attributes on it.
package com.ansen.shape;

import android.content.Context;
import android.util.AttributeSet;

public class AnsenImageView extends androidx.appcompat.widget.AppCompatImageView {
    public AnsenImageView(Context context) {
        this(context, null);
    }

    public AnsenImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
