// Stand-in for AnsenShape's AnsenEditText (com.ansen.shape, not served): a AppCompatEditText drawn as the plain view;
// the code sets no shape attributes on it.
package com.ansen.shape;

import android.content.Context;
import android.util.AttributeSet;

public class AnsenEditText extends androidx.appcompat.widget.AppCompatEditText {
    public AnsenEditText(Context context) {
        this(context, null);
    }

    public AnsenEditText(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
    }

}
