package androidx.camera.core.impl;

/** Something of the capture pipeline that a() releases. */
public interface r0_2 {
    void a();
}
