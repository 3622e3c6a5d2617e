// Stand-in for com.google.android.material (SwipeDismissBehavior): which way a view may be swiped away.
package com.google.android.material.behavior;

import android.view.View;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class SwipeDismissBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public static final int SWIPE_DIRECTION_START_TO_END = 0;
    public static final int SWIPE_DIRECTION_END_TO_START = 1;
    public static final int SWIPE_DIRECTION_ANY = 2;

    /** The allowed swipe direction. */
    public int c = SWIPE_DIRECTION_ANY;

    public void setSwipeDirection(int direction) {
        c = direction;
    }

    /** Whether the view can be swiped away (canSwipeDismissView). */
    public boolean s(View view) {
        return true;
    }
}
