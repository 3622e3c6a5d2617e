package androidx.camera.core.impl;

/** One value an observable published. */
public final class u0_2 {
    public final Object a;

    public u0_2(Object a) {
        this.a = a;
    }
}
