package font;

import android.graphics.Typeface;

/**
 * Handed a typeface once it has been loaded, to apply it to its text.
 */
public interface TypefaceCallback {
    void applyTypeface(Typeface typeface);
}
