package androidx.camera.core.impl;

/**
 * The result of a completed capture, handed to a capture callback's b.
 */
public interface n_2 {
}
