/*
 * Adapts the platform's insets callback to InsetsListener: each WindowInsets reaching the view is
 * wrapped in a WindowInsetsData, and the data the listener returns is unwrapped for the platform.
 */
package viewcompat;

import android.view.View;

import viewinsets.InsetsListener;
import viewinsets.WindowInsetsData;

/** Hands a view's window insets to an {@link InsetsListener}, as AndroidX's ViewCompat does. */
public final class ViewCompatHelper {
    private ViewCompatHelper() {
    }

    public static void setOnApplyWindowInsetsListener(View view, InsetsListener listener) {
        // Null clears the view's listener rather than wrapping null.
        if (listener == null) {
            view.setOnApplyWindowInsetsListener(null);
            return;
        }
        view.setOnApplyWindowInsetsListener((v, insets) ->
                listener.onApplyInsets(v, new WindowInsetsData(insets)).toWindowInsets());
    }

    public static void setWindowInsetsListener(View view, InsetsListener listener) {
        setOnApplyWindowInsetsListener(view, listener);
    }
}
