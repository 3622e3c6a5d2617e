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
}
