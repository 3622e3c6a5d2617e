/*
 * Holds a frame's shape as a value. It is compared field by field, so two specs with the same
 * format, crop and size count as one key in hash-based collections.
 */
package imaging;

import android.graphics.Rect;
import android.util.Size;

import java.util.Objects;

/** The shape of a camera frame: its image format, crop rectangle and size; equal when all three are. */
public final class FrameSpec {
    public final int format;
    public final Rect cropRect;
    public final Size size;

    public FrameSpec(int format, Rect cropRect, Size size) {
        this.format = format;
        this.cropRect = cropRect;
        this.size = size;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FrameSpec)) {
            return false;
        }
        FrameSpec spec = (FrameSpec) other;
        // Objects.equals lets a null crop rectangle or size match another null one instead of
        // throwing.
        return format == spec.format && Objects.equals(cropRect, spec.cropRect) && Objects.equals(size, spec.size);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal specs always share a hash
        // code.
        return Objects.hash(format, cropRect, size);
    }

    @Override
    public String toString() {
        return "FrameSpec{format=" + format + ", cropRect=" + cropRect + ", size=" + size + "}";
    }
}
