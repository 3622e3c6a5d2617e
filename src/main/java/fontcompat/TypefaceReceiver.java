package fontcompat;

import android.graphics.Typeface;

/**
 * Gets the typeface a font request loaded.
 */
public interface TypefaceReceiver {
    void onTypeface(Typeface typeface);

    /** The request failed; reason is the font provider's code. */
    void onFailed(int reason);
}
