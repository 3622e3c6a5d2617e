package app.processor;

import app.camera.RenderSettings;

/**
 * Draws camera frames through a GL renderer on its own thread; released is set once it is shut
 * down, after which queued work takes its fallback instead.
 */
public class SurfaceProcessorImpl {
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
    }

    public final Renderer renderer;
    public volatile boolean released;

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
}
