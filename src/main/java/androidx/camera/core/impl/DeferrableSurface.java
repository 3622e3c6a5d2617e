package androidx.camera.core.impl;

import android.util.Log;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A surface handed to the camera that may be made later. b counts its users; once it is closed (c)
 * and unused, e completes and the surface terminates. m counts the surfaces in use, n all live ones.
 */
public class DeferrableSurface {
    public static final AtomicInteger m = new AtomicInteger(0);
    public static final AtomicInteger n = new AtomicInteger(0);

    /** The surface turned out closed when it was asked for. */
    public static final class SurfaceClosedException extends Exception {
        public final DeferrableSurface surface;

        public SurfaceClosedException(String message, DeferrableSurface surface) {
            super(message);
            this.surface = surface;
        }
    }

    public final Object a = new Object();
    public int b;
    public boolean c;
    public final CompletableFuture<Void> e = new CompletableFuture<>();

    public DeferrableSurface() {
        e(n.incrementAndGet(), m.get(), "Surface created");
    }

    /** Closes the surface; it terminates now if nobody uses it, else when the last user lets go. */
    public void a() {
        boolean terminate;
        synchronized (a) {
            terminate = !c && b == 0;
            c = true;
        }
        if (terminate) {
            e.complete(null);
        }
    }

    /** Logs the global counts of surfaces. */
    public void e(int total, int used, String message) {
        Log.d("DeferrableSurface", message + "[total_surfaces=" + total + ", used_surfaces=" + used + "](" + this + "}");
    }
}
