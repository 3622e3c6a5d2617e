package androidx.camera.core;

/**
 * The camera use case whose class a target configuration names.
 */
public final class b {
}
