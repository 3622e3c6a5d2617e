package androidx.camera.camera2.internal.compat.quirk;

/**
 * Marks a device that reports a display smaller than its real one, so preview sizes are not
 * limited by the reported size.
 */
public final class SmallDisplaySizeQuirk {
}
