package androidx.camera.camera2.internal.compat.quirk;

/**
 * Marks a device that turns the torch off after an image capture, so a capture with flash must not
 * use the torch.
 */
public final class TorchIsClosedAfterImageCapturingQuirk {
}
