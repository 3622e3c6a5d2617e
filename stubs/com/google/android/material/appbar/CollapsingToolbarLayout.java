// Stand-in for com.google.android.material (CollapsingToolbarLayout): a FrameLayout wrapping a toolbar, with a
// title; no collapsing.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CollapsingToolbarLayout extends FrameLayout {
    // The window insets last applied while the layout fits system windows, else null.
    public viewinsets.WindowInsetsData lastInsets;

    private CharSequence title;

    public CollapsingToolbarLayout(Context context) {
        super(context);
    }

    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public CharSequence getTitle() {
        return title;
    }
}
