package androidx.core.widget;

import android.view.View;
import android.widget.AbsListView;

/**
 * Scrolls a list while a drag holds near its edge. a is the speed curve, c the view that gets the
 * cancel event and q the list that scrolls; m asks for the timing to be reset on the next tick,
 * n for one cancel event to be sent, and o is true while scrolling runs.
 */
public final class h_2 {
    public final a_2 a = new a_2();
    public final View c;
    public final AbsListView q;
    public boolean m;
    public boolean n;
    public boolean o;

    public h_2(AbsListView list) {
        this.c = list;
        this.q = list;
    }

    /** Whether the list can still move the way the curve drives it. */
    public final boolean e() {
        int direction = (int) Math.signum(a.d);
        return direction != 0 && q.canScrollList(direction);
    }
}
