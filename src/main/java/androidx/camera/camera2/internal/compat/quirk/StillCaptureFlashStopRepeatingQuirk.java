package androidx.camera.camera2.internal.compat.quirk;

/**
 * Marks a device whose flash needs the repeating request stopped before a still capture with
 * flash.
 */
public final class StillCaptureFlashStopRepeatingQuirk {
}
