package androidx.camera.core.impl;

/**
 * A picture taken: e holds its encoded bytes.
 */
public final class x0_2 {
    public final byte[] e;

    public x0_2(byte[] e) {
        this.e = e;
    }
}
