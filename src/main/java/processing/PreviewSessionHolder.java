package processing;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The GL side of a camera preview: the input textures it draws from, the output surfaces it draws
 * into, and count, the input surfaces handed out and not yet returned.
 */
public final class PreviewSessionHolder implements SurfaceTexture.OnFrameAvailableListener {
    /** The GL state: whether it is set up, its thread, its two texture ids and its outputs. */
    public static final class Config {
        public boolean initialized;
        public Thread glThread;
        public int primaryTextureId;
        public int secondaryTextureId;
        public final List<Surface> outputs = new ArrayList<>();

        public void addOutputSurface(Surface surface) {
            outputs.add(surface);
        }
    }

    public final Config config = new Config();
    public final Executor executor;
    public final Handler handler;
    public final HashMap<Object, Surface> outputSurfaces = new HashMap<>();
    public int count;
    public SurfaceTexture primaryTexture;
    public SurfaceTexture secondaryTexture;
    /** Runs on handler for each new frame of the secondary texture. */
    public Runnable onFrame;

    public PreviewSessionHolder(Executor executor, Handler handler) {
        this.executor = executor;
        this.handler = handler;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        if (onFrame != null) {
            onFrame.run();
        }
    }
}
