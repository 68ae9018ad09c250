/*
 * A RelativeLayout with no behavior of its own; its two constructors only pass the context and the
 * XML attributes through, so it can be built in code or inflated.
 */
package com.obrelor.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root of the call scheduling form.
 */
public class KeyboardSensitiveRelativeLayout extends RelativeLayout {

    public KeyboardSensitiveRelativeLayout(Context context) {
        super(context);
    }

    public KeyboardSensitiveRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
