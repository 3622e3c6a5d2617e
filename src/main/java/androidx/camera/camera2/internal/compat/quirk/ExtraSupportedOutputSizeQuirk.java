package androidx.camera.camera2.internal.compat.quirk;

/**
 * Marks a device whose camera supports output sizes it does not report.
 */
public final class ExtraSupportedOutputSizeQuirk {
}
