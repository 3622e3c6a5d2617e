package androidx.camera.core.impl;

import android.view.Surface;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

/**
 * A surface the camera writes into, shared by the sessions that use it. Each user holds a count
 * on it; b() hands one back.
 */
public class g0_2 {
    public final Object lock = new Object();
    public int useCount;
    /** Completes with the surface once whoever provides it has set it. */
    public final SettableFuture<Surface> surface = SettableFuture.create();

    /** The surface, when it is there. */
    public ListenableFuture<Surface> c() {
        return surface;
    }

    /** Releases one use; a surface with no uses left stays at zero. */
    public void b() {
        synchronized (lock) {
            if (useCount > 0) {
                useCount--;
            }
        }
    }
}
