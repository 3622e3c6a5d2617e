/*
 * Reduces a width and height by their greatest common divisor, found with Euclid's loop on the
 * absolute values, so signs survive.
 */
package li;

/** A width:height ratio, reduced to lowest terms. */
public final class AspectRatio {
    public final int x;
    public final int y;

    private AspectRatio(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static AspectRatio of(int width, int height) {
        int a = Math.abs(width);
        int b = Math.abs(height);
        while (b != 0) {
            int r = a % b;
            a = b;
            b = r;
        }
        // Zero only when both sides are zero; 1920x1080 reaches 120, giving 16:9.
        if (a == 0) {
            return new AspectRatio(width, height);
        }
        return new AspectRatio(width / a, height / a);
    }

    public float toFloat() {
        return (float) x / (float) y;
    }

    @Override
    public String toString() {
        return x + ":" + y;
    }
}
