/*
 * Lets a child inside a NestedScrollView, such as a map, receive drag gestures. While a touch is
 * in progress it asks the scroll view not to intercept, and on release it lets the scroll view
 * intercept again. setScrollView must be called before any touch reaches the container.
 */
package com.example.test.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

/**
 * 地图容器类，用于控制NestedScrollView的事件分发
 */
public class MapContainer extends RelativeLayout {

    public NestedScrollView scrollView;

    public MapContainer(Context context) {
        super(context);
    }

    public MapContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollView(NestedScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only ACTION_UP re-enables interception; every other action, including ACTION_CANCEL,
        // keeps it disabled.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            scrollView.requestDisallowInterceptTouchEvent(false);
        } else {
            scrollView.requestDisallowInterceptTouchEvent(true);
        }
        // Returning false means the container itself never intercepts, so children still get the
        // events.
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches the container itself.
        return true;
    }
}
