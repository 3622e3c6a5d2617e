package viewsupport;

import android.view.View;

/** The layout direction of a view, View.LAYOUT_DIRECTION_LTR or View.LAYOUT_DIRECTION_RTL. */
public final class ViewDirections {
    private ViewDirections() {
    }

    public static int layoutDirection(View view) {
        return view.getLayoutDirection();
    }
}
