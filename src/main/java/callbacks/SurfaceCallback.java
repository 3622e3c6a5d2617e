package callbacks;

import app.processor.SurfaceProcessorImpl;
import processing.PreviewSessionHolder;

/**
 * Runs when an output surface closes; kind 1 drops the output from a single-input processor's
 * surfaces, kind 2 from the holder's.
 */
public final class SurfaceCallback implements Runnable {
    public final int kind;
    public final Object holder;
    public final Object output;

    public SurfaceCallback(int kind, Object holder, Object output) {
        this.kind = kind;
        this.holder = holder;
        this.output = output;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((SurfaceProcessorImpl) holder).surfaces.remove(output);
        }
        if (kind == 2) {
            ((PreviewSessionHolder) holder).outputSurfaces.remove(output);
        }
    }
}
