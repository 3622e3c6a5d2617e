package androidx.camera.core.impl;

/**
 * The options of a capture request, fixed from a builder's values.
 */
public final class c1_2 {
    public final w0_2 options;

    private c1_2(w0_2 options) {
        this.options = options;
    }

    public static c1_2 a(w0_2 builder) {
        return new c1_2(builder);
    }
}
