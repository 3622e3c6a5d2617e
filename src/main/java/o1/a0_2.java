package o1;

import android.view.View;

/** Told the insets that reach a view; returns the insets left for its children. */
public interface a0_2 {
    a2 m(View view, a2 insets);
}
