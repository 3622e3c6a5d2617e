package androidx.camera.core.impl;

/**
 * The settings of a preview use case.
 */
public final class d1_2 {
    public final c1_2 a;

    public d1_2(c1_2 a) {
        this.a = a;
    }
}
