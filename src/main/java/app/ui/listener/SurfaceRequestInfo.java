package app.ui.listener;

import android.util.Size;
import androidx.concurrent.futures.b;

/**
 * A request for a preview surface of the given resolution; completer hears when it is answered,
 * invalidate marks the request stale so that a new one is made.
 */
public final class SurfaceRequestInfo {
    public final Size resolution;
    public final b completer = new b();
    public volatile boolean invalidated;

    public SurfaceRequestInfo(Size resolution) {
        this.resolution = resolution;
    }

    public void invalidate() {
        invalidated = true;
    }
}
