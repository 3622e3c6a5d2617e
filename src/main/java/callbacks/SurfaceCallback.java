package callbacks;

import processing.PreviewSessionHolder;

/**
 * Runs when an output surface closes; kind 2 drops the output from the holder's surfaces.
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
        if (kind == 2) {
            ((PreviewSessionHolder) holder).outputSurfaces.remove(output);
        }
    }
}
