package transform;

/** A 3x3 transform matrix; values holds its nine entries row by row. */
public final class Matrix3 {
    public final float[] values = new float[9];
}
