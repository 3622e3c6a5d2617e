/*
 * A LinearLayout whose intercept flag, while true, takes every touch event from its children and
 * consumes it itself; while false, it behaves as a plain LinearLayout.
 */
package com.example.test.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class DialLineaLayout extends LinearLayout {
    public boolean intercept;

    public DialLineaLayout(Context context) {
        super(context);
    }
    public DialLineaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DialLineaLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true sends this event and the rest of the gesture to onTouchEvent below
        // instead of the children.
        if (intercept) return true;
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (intercept) return true;
        return super.onTouchEvent(event);
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }
}
