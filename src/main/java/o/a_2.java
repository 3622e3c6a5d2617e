package o;

import androidx.camera.core.impl.w0_2;

/**
 * Builds the settings of a use case of the given kind; b_3 holds the options set so far.
 */
public final class a_2 {
    public final int kind;
    public final w0_2 b_3 = w0_2.b();

    public a_2(int kind) {
        this.kind = kind;
    }
}
