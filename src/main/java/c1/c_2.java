package c1;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Resource lookups for the running app.
 */
public final class c_2 {
    private c_2() {
    }

    /** The drawable of this resource id, styled by the context's theme. */
    public static Drawable b(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
