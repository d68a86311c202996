// Stand-in for AnsenShape's AnsenConstraintLayout (com.ansen.shape, not served): a ConstraintLayout drawn as the plain view;
// the code sets no shape attributes on it.
package com.ansen.shape;

import android.content.Context;
import android.util.AttributeSet;

public class AnsenConstraintLayout extends androidx.constraintlayout.widget.ConstraintLayout {
    public AnsenConstraintLayout(Context context) {
        this(context, null);
    }

    public AnsenConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
