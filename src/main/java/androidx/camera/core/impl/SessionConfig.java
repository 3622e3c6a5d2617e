package androidx.camera.core.impl;

/**
 * The errors a capture session reports.
 */
public final class SessionConfig {
    /** Why a session failed. */
    public enum SessionError {
        SESSION_ERROR_SURFACE_NEEDS_RESET,
        SESSION_ERROR_UNKNOWN
    }

    private SessionConfig() {
    }
}
