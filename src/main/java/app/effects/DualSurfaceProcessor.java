package app.effects;

import app.processor.SurfaceProcessorImpl;

/**
 * Draws two camera streams through one GL renderer; released is set once it is shut down.
 */
public class DualSurfaceProcessor {
    public final SurfaceProcessorImpl.Renderer renderer;
    public volatile boolean released;

    public DualSurfaceProcessor(SurfaceProcessorImpl.Renderer renderer) {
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
