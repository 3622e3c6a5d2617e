package androidx.camera.core.impl;

/**
 * A capture callback: hears how a capture request ends; subclasses override what they need.
 */
public class k_2 {
    public void onCaptureCompleted(Object result) {
    }

    public void onCaptureFailed(Object failure) {
    }
}
