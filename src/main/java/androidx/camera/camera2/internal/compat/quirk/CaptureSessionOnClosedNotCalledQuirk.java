package androidx.camera.camera2.internal.compat.quirk;

/**
 * Marks a device whose camera does not report that a capture session closed, so the app closes
 * the previous session itself before it opens the next.
 */
public final class CaptureSessionOnClosedNotCalledQuirk {
}
