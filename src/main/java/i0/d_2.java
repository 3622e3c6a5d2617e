package i0;

import androidx.camera.core.impl.w0_2;

/**
 * Builds the settings of an image analysis use case of the given kind; b holds the options set so
 * far.
 */
public final class d_2 {
    public final int kind;
    public final w0_2 b = w0_2.b();

    public d_2(int kind) {
        this.kind = kind;
    }
}
