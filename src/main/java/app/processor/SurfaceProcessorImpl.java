package app.processor;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;
import app.camera.RenderSettings;
import java.util.HashMap;
import java.util.concurrent.Executor;

/**
 * Draws camera frames through a GL renderer on its own thread; released is set once it is shut
 * down, after which queued work takes its fallback instead.
 */
public class SurfaceProcessorImpl implements SurfaceTexture.OnFrameAvailableListener {
    /** The GL renderer; setUp prepares it for the given settings and throws when it cannot. */
    public interface Renderer {
        void setUp(RenderSettings settings);

        boolean getInitialized();

        /** The thread its GL context is current on. */
        Thread getGlThread();

        androidx.camera.core.processing.util.GLUtils.InputFormat getInputFormat();

        void setInputFormat(androidx.camera.core.processing.util.GLUtils.InputFormat format);

        Object getProgramConfig();

        /** Rebuilds the GL program for the current input format. */
        void rebuildProgram(Object config);

        /** The texture the input surface feeds. */
        int getTextureId();

        /** Adds a surface that frames are drawn into. */
        void attachSurface(Surface surface);
    }

    public final Renderer renderer;
    public volatile boolean released;
    /** The executor output and input callbacks run on, and the handler new frames arrive on. */
    public Executor executor;
    public Handler frameHandler;
    /** Output surfaces keyed by their output; frameCount is the input surfaces handed out. */
    public final HashMap<Object, Surface> surfaces = new HashMap<>();
    public int frameCount;
    /** Runs on frameHandler for each new input frame. */
    public Runnable onFrame;

    public SurfaceProcessorImpl(Renderer renderer) {
        this.renderer = renderer;
    }

    /** Runs task, or fallback instead once the processor is shut down. */
    public void executeSafely(Runnable task, Runnable fallback) {
        if (released) {
            fallback.run();
        } else {
            task.run();
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        if (onFrame != null) {
            onFrame.run();
        }
    }
}
