package output;

import android.view.Surface;
import java.util.concurrent.Executor;

/**
 * An output of the preview: getSurface gives its surface and keeps the callback that is run on
 * the executor when the output closes.
 */
public final class PreviewOutput {
    public final Surface surface;
    private Executor executor;
    private Runnable onClose;

    public PreviewOutput(Surface surface) {
        this.surface = surface;
    }

    public synchronized Surface getSurface(Executor executor, Runnable onClose) {
        this.executor = executor;
        this.onClose = onClose;
        return surface;
    }

    public void close() {
        Executor on;
        Runnable callback;
        synchronized (this) {
            on = executor;
            callback = onClose;
            onClose = null;
        }
        if (callback != null) {
            on.execute(callback);
        }
    }
}
