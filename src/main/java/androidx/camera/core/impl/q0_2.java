package androidx.camera.core.impl;

import android.view.Surface;

import java.util.concurrent.Executor;

/**
 * A camera image reader. a() hands out its latest image and g() its next one, each null when none
 * is ready; h sets the listener told of new images, run on the executor, and c clears it.
 */
public interface q0_2 {
    AutoCloseable a();

    /** The format of its images. */
    int b();

    void c();

    void close();

    /** The surface the camera draws into. */
    Surface d();

    /** The most images it holds at once. */
    int f();

    AutoCloseable g();

    int getHeight();

    int getWidth();

    void h(p0_2 listener, Executor executor);
}
