package androidx.camera.core.processing;

import java.util.HashMap;

/** A processing node that draws the camera stream into its outputs. */
public final class SurfaceProcessorNode {
    /** The node's output surfaces by their configuration; each is closed when the node is done. */
    public static final class Out extends HashMap<Object, AutoCloseable> {
    }

    private SurfaceProcessorNode() {
    }
}
