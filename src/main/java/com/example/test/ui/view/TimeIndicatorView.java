/*
 * Inflates the view_time_indicator layout with this LinearLayout as the root, so the inflated
 * views become its children; that layout decides everything the view shows.
 */
package com.example.test.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.example.test.R;

/**
 * 手表时间指示器
 */
public class TimeIndicatorView extends LinearLayout {
    public TimeIndicatorView(Context context) {
        this(context, null);
    }

    public TimeIndicatorView(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    public TimeIndicatorView(Context context, AttributeSet set, int attrInt) {
        super(context, set, attrInt);
        LayoutInflater.from(context)
                .inflate(R.layout.view_time_indicator,this);
    }
}
