package androidx.camera.core.processing.concurrent;

import java.util.HashMap;

/**
 * A processing node that draws two camera streams into its outputs.
 */
public final class DualSurfaceProcessorNode {
    /** One output surface of the node; b() closes it. */
    public interface Output {
        void b();
    }

    /** The node's outputs by their configuration. */
    public static final class Out extends HashMap<Object, Output> {
    }

    private DualSurfaceProcessorNode() {
    }
}
