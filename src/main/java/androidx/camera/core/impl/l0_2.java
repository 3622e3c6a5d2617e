package androidx.camera.core.impl;

/**
 * The settings of an image analysis use case; e and b name two of its options (the back
 * pressure strategy and the output image format).
 */
public final class l0_2 {
    public static final String e = "camerax.core.imageAnalysis.backpressureStrategy";
    public static final String b = "camerax.core.imageAnalysis.outputImageFormat";

    public final c1_2 a;

    public l0_2(c1_2 a) {
        this.a = a;
    }
}
