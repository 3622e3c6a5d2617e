package androidx.camera.core.impl;

/**
 * Hears the errors of a capture session with the settings it ran with.
 */
public interface o1_2 {
    void a(r1_2 config, SessionConfig.SessionError error);
}
