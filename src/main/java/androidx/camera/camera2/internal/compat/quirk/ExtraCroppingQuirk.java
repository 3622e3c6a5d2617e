package androidx.camera.camera2.internal.compat.quirk;

/**
 * Marks a device whose camera crops the output more than it reports.
 */
public final class ExtraCroppingQuirk {
}
