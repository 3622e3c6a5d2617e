// Stand-in for com.google.android.material (BottomAppBar): a Toolbar at the bottom of the screen.
package com.google.android.material.bottomappbar;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.Toolbar;

public class BottomAppBar extends Toolbar {
    public BottomAppBar(Context context) {
        super(context);
    }

    public BottomAppBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Whether the bottom, left and right system window insets pad the bar, and the insets taken.
    public boolean e0;
    public boolean f0;
    public boolean g0;
    public int k0;
    public int Z0;
    public int Y0;
    // The running mode and menu animations, if any.
    public android.animation.Animator a0;
    public android.animation.Animator W;

    // G places the fab cutout and F the action menu again; this stand-in only lays out anew.
    public void G() {
        requestLayout();
    }

    public void F() {
        requestLayout();
    }
}
