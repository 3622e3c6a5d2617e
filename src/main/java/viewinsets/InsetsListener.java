package viewinsets;

import android.view.View;

/** Told the window insets that reach a view; returns the insets to pass on. */
public interface InsetsListener {
    WindowInsetsData onApplyInsets(View view, WindowInsetsData insets);
}
