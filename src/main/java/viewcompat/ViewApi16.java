package viewcompat;

import android.view.View;

/** View calls of API 16 and up. */
public final class ViewApi16 {
    private ViewApi16() {
    }

    public static boolean getFitsSystemWindows(View view) {
        return view.getFitsSystemWindows();
    }
}
