package androidx.core.widget;

import android.widget.AbsListView;

/** Scrolls a list by a number of pixels, for the auto-scroller that drags it. */
public final class i_2 {
    private i_2() {
    }

    public static void b(AbsListView list, int y) {
        list.scrollListBy(y);
    }
}
