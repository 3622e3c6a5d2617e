// Stand-in for com.google.android.material (ScrimInsetsFrameLayout): a FrameLayout that keeps the window insets
// it was given.
package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ScrimInsetsFrameLayout extends FrameLayout {
    /** The last insets, or null before any. */
    public Rect b;
    /** The drawable drawn over the inset edges, or null for none. */
    public android.graphics.drawable.Drawable a;

    /** Told of new insets; a hook for subclasses, nothing by default. */
    public void a(o1.a2 insets) {
    }

    public ScrimInsetsFrameLayout(Context context) {
        super(context);
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
