package app.camera;

import android.view.Surface;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

/**
 * A preview's request for a surface to draw into. provideSurface answers it once: the listener
 * hears, on the executor, the surface it was given (or null when the request was already answered).
 */
public final class PreviewSurfaceRequest {
    /** The dynamic range of the output; YUV frames are needed past 8-bit SDR. */
    public static final class OutputRange {
        public final int bitDepth;

        public OutputRange(int bitDepth) {
            this.bitDepth = bitDepth;
        }

        public boolean requiresYuv() {
            return bitDepth > 8;
        }
    }

    public final OutputRange outputRange;
    /** The size the surface's buffers are to have. */
    public android.util.Size resolution;
    private Surface surface;

    public PreviewSurfaceRequest(OutputRange outputRange) {
        this.outputRange = outputRange;
    }

    private Executor transformExecutor;
    private TransformInfoListener transformListener;

    /** Keeps the listener that hears, on the executor, the transform info of this request. */
    public synchronized void addListener(Executor executor, TransformInfoListener listener) {
        this.transformExecutor = executor;
        this.transformListener = listener;
    }

    public void provideSurface(Surface surface, Executor executor, Consumer<Object> listener) {
        final Surface given;
        synchronized (this) {
            given = this.surface == null ? surface : null;
            if (given != null) {
                this.surface = surface;
            }
        }
        executor.execute(() -> listener.accept(given));
    }
}
