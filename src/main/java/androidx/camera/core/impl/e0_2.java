package androidx.camera.core.impl;

/**
 * A read-only set of camera options, keyed by option objects.
 */
public interface e0_2 {
    /**
     * Returns the value stored for option; an option that was never set throws
     * IllegalArgumentException.
     */
    Object e(Object option);
}
