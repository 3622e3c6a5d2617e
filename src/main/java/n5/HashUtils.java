package n5;

import android.graphics.Bitmap;

/** Hash codes and sizes for the image loading code's keys and resources. */
public final class HashUtils {
    private HashUtils() {
    }

    /** Folds value into the running hash. */
    public static int combine(int value, int hash) {
        return hash * 31 + value;
    }

    public static int hashOf(int value, Object object) {
        return combine(value, object == null ? 0 : object.hashCode());
    }

    /** The bytes the bitmap's pixels take. */
    public static int getBitmapSize(Bitmap bitmap) {
        return bitmap.getAllocationByteCount();
    }
}
