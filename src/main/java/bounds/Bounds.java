package bounds;

import com.google.zxing.ResultPoint;

/**
 * The corners of a barcode found in an image: startA and startB are the top left and top right,
 * endA and endB the bottom left and bottom right. min and max are the rows it spans.
 */
public final class Bounds {
    public final ResultPoint startA;
    public final ResultPoint startB;
    public final ResultPoint endA;
    public final ResultPoint endB;
    public final int min;
    public final int max;

    public Bounds(ResultPoint startA, ResultPoint startB, ResultPoint endA, ResultPoint endB) {
        this.startA = startA;
        this.startB = startB;
        this.endA = endA;
        this.endB = endB;
        this.min = (int) Math.min(startA.getY(), startB.getY());
        this.max = (int) Math.max(endA.getY(), endB.getY());
    }

    public Bounds(Bounds other) {
        this.startA = other.startA;
        this.startB = other.startB;
        this.endA = other.endA;
        this.endB = other.endB;
        this.min = other.min;
        this.max = other.max;
    }
}
