package androidx.camera.core.impl;

/**
 * Anything that carries a camera configuration.
 */
public interface i1 {
    e0_2 n();
}
