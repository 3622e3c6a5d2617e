package androidx.camera.core.impl;

/** Told when the image reader it is set on has a new image ready to acquire. */
public interface p0_2 {
    void b(q0_2 reader);
}
