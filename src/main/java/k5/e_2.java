package k5;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A load target bound to a view that is not an ImageView: the image loader hands it the
 * placeholder when the load starts (i), the image when it is ready (b) and the error image when
 * the load fails (d). Subclasses put each where the view shows it.
 */
public abstract class e_2 {
    public final View view;

    public e_2(View view) {
        this.view = view;
    }

    /** The loaded image. */
    public abstract void b(Object resource);

    /** The error image, or null, after a failed load. */
    public abstract void d(Drawable errorDrawable);

    /** The placeholder, or null, while the load runs. */
    public abstract void i(Drawable placeholder);
}
