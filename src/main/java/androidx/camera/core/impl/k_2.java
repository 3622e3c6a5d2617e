package androidx.camera.core.impl;

/**
 * A capture callback: a hears a capture request was cancelled, b that it completed, c that it
 * failed, each with the id of the capture; subclasses override what they need.
 */
public class k_2 {
    public void a(int captureConfigId) {
    }

    public void b(int captureConfigId, Object result) {
    }

    public void c(int captureConfigId, Object failure) {
    }
}
