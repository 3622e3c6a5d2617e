package androidx.camera.core.impl;

/**
 * Told once a requested preview surface is no longer used.
 */
public interface h0_2 {
    void b();
}
