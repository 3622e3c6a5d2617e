package o1;

import android.view.View;

/** View helpers. */
public final class l0_2 {
    private l0_2() {
    }

    /** Redraws the view on the next animation frame. */
    public static void k(View view) {
        view.postInvalidateOnAnimation();
    }
}
