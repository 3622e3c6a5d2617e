package androidx.camera.core.internal.compat.quirk;

/**
 * Marks a device that needs the preview surface ordered before the other surfaces of a session.
 */
public final class SurfaceOrderQuirk {
}
