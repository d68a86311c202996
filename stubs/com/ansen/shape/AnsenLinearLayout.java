// Stand-in for AnsenShape's AnsenLinearLayout (com.ansen.shape, not served): a LinearLayout drawn as the plain view;
// the code sets no shape attributes on it.
package com.ansen.shape;

import android.content.Context;
import android.util.AttributeSet;

public class AnsenLinearLayout extends android.widget.LinearLayout {
    public AnsenLinearLayout(Context context) {
        this(context, null);
    }

    public AnsenLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
