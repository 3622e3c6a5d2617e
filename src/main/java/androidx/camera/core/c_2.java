package androidx.camera.core;

import android.os.Handler;
import android.os.Looper;
import androidx.camera.core.impl.d1_2;
import java.util.concurrent.Executor;

/**
 * The preview use case: D sets the provider that gets its surface requests, which run on p
 * (w, the main thread, by default); h() tells what the use case is bound with, once it is.
 */
public final class c_2 {
    /** Gets the surface requests of a preview. */
    public interface SurfaceProvider {
        void onSurfaceRequested(Object request);
    }

    /** What a bound use case is attached with: b holds its resolution (a v.h_2). */
    public static final class Attached {
        public final Object b;

        public Attached(Object b) {
            this.b = b;
        }
    }

    public static final Executor w = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    public final d1_2 config;
    public Executor p = w;
    public SurfaceProvider provider;
    public Attached attached;

    public c_2(d1_2 config) {
        this.config = config;
    }

    public void D(SurfaceProvider provider) {
        this.provider = provider;
    }

    public Attached h() {
        return attached;
    }
}
