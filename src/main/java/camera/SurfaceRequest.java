package camera;

import android.util.Size;
import android.view.Surface;
import java.util.concurrent.Executor;

/**
 * A request for a surface of the given resolution, for the primary or the secondary stream. The
 * provider answers with provideSurface; b() ends the request, and the listener then hears it on
 * its executor.
 */
public final class SurfaceRequest {
    /** Hears that the surface handed over is no longer used. */
    public interface ResultListener {
        void onResult(SurfaceRequest request);
    }

    public final Size resolution;
    public final boolean primary;
    public Surface surface;
    private Executor executor;
    private ResultListener listener;
    private boolean done;

    public SurfaceRequest(Size resolution, boolean primary) {
        this.resolution = resolution;
        this.primary = primary;
    }

    public synchronized void provideSurface(Surface surface, Executor executor, ResultListener listener) {
        this.surface = surface;
        this.executor = executor;
        this.listener = listener;
    }

    /** Ends the request; the listener, when one was given, hears it once. */
    public void b() {
        ResultListener current;
        Executor on;
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            current = listener;
            on = executor;
        }
        if (current != null) {
            on.execute(() -> current.onResult(this));
        }
    }
}
