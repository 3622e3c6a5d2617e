package androidx.camera.core.impl;

/**
 * The output options of a use case: E0 names its resolution selector, which y requires.
 */
public final class o0_2 {
    public static final String E0 = "camerax.core.imageOutput.resolutionSelector";

    private o0_2() {
    }

    /** Throws IllegalArgumentException when the settings have no resolution selector. */
    public static void y(Object config) {
        c1_2 options = config instanceof d1_2 ? ((d1_2) config).a : ((l0_2) config).a;
        options.options.e(E0);
    }
}
