package detector;

import com.google.zxing.ResultPoint;

/** A found alignment mark of a QR code: its center and the module size measured there. */
public final class AlignmentMark extends ResultPoint {
    public final float moduleSize;

    public AlignmentMark(float x, float y, float moduleSize) {
        super(x, y);
        this.moduleSize = moduleSize;
    }

    /** True when the other sighting lies within one module of this center and has a similar size. */
    public boolean aboutEquals(float size, float y, float x) {
        if (Math.abs(y - getY()) <= size && Math.abs(x - getX()) <= size) {
            float difference = Math.abs(size - moduleSize);
            return difference <= 1.0f || difference <= moduleSize;
        }
        return false;
    }

    /** The mean of this mark and another sighting. */
    public AlignmentMark combine(float y, float x, float size) {
        return new AlignmentMark((getX() + x) / 2.0f, (getY() + y) / 2.0f, (moduleSize + size) / 2.0f);
    }
}
