package p1;

import android.view.View;

/** A command run on a view; l returns true when the view handled it. */
public interface v_2 {
    boolean l(View view);
}
