/*
 * Holds four insets compared field by field. hashCode folds a, b, c and d with a factor of 31. For
 * example, (1, 2, 3, 4) gives ((1·31+2)·31+3)·31+4 = 31810.
 */
package f1;

/** Four inset sizes in pixels; e is the all-zero one. */
public final class c_2 {
    public static final c_2 e = new c_2(0, 0, 0, 0);

    public final int a;
    public final int b;
    public final int c;
    public final int d;

    public c_2(int left, int top, int right, int bottom) {
        this.a = left;
        this.b = top;
        this.c = right;
        this.d = bottom;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof c_2)) return false;
        c_2 other = (c_2) o;
        return a == other.a && b == other.b && c == other.c && d == other.d;
    }

    @Override
    public int hashCode() {
        return ((a * 31 + b) * 31 + c) * 31 + d;
    }
}
