package o1;

import android.view.View;

/** Posts work to run on a view's next animation frame. */
public final class ViewPostCompat {
    private ViewPostCompat() {
    }

    public static void postOnAnimation(View view, Runnable action) {
        view.postOnAnimation(action);
    }
}
