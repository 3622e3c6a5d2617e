package xf;

import android.view.View;

/** Holds the view whose click listener is cleared once it is no longer wanted. */
public final class ClickHolder {
    public final View view;

    public ClickHolder(View view) {
        this.view = view;
    }
}
