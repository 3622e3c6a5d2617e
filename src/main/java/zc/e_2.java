package zc;

import android.graphics.Canvas;

/** A view whose drawing a circular reveal wraps. */
public interface e_2 {
    /** Draws the view's own content. */
    void i(Canvas canvas);

    /** Whether the view's own content is opaque. */
    boolean j();
}
