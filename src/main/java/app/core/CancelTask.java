package app.core;

import androidx.camera.core.CameraControl;
import app.capture.FocusMeteringControl;

/**
 * Ends a focus and metering request late: kind 0 fails it on timeout, kind 1 cancels it
 * (auto-cancel). It does nothing when a newer request has started since (another sequence id).
 */
public final class CancelTask implements Runnable {
    public final FocusMeteringControl controller;
    public final long sequenceId;
    public final int kind;

    public CancelTask(FocusMeteringControl controller, long sequenceId, int kind) {
        this.controller = controller;
        this.sequenceId = sequenceId;
        this.kind = kind;
    }

    @Override
    public void run() {
        controller.executor.execute(() -> {
            if (controller.sequenceId != sequenceId) {
                return;
            }
            if (kind == 0) {
                controller.complete(false);
            } else {
                controller.fail(new CameraControl.OperationCanceledException("Cancelled by cancelFocusAndMetering()"));
            }
        });
    }
}
