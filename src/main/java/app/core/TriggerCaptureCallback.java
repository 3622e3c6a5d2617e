package app.core;

import androidx.camera.core.impl.k_2;

/**
 * The callback of the capture request that starts auto focus; the result listener follows the
 * outcome, so this one needs no work of its own.
 */
public final class TriggerCaptureCallback extends k_2 {
}
