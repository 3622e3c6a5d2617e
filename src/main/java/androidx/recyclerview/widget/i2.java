package androidx.recyclerview.widget;

/**
 * A PDF417 codeword or the barcode's metadata, by the fields used. As a codeword: a and b are its
 * start and end x, d its bucket, e its value and f its row number (-1 until known). As metadata: a
 * is the error correction level, b the column count, d and e the row counts of the upper and
 * lower parts, and f the row count.
 */
public final class i2 {
    public final int a;
    public final int b;
    public final int d;
    public final int e;
    public int f;

    public i2(int a, int b, int d, int e, int f) {
        this.a = a;
        this.b = b;
        this.d = d;
        this.e = e;
        this.f = f;
    }

    /** Sets a row indicator codeword's row number from its value and bucket. */
    public void c() {
        f = (e / 30) * 3 + d / 3;
    }

    @Override
    public String toString() {
        return f + "|" + e;
    }
}
