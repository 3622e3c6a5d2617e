package androidx.camera.core.impl;

/** A camera image reader: a() hands out its latest image, or null when none is ready. */
public interface q0_2 {
    AutoCloseable a();
}
