package app.core;

import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import app.capture.FocusMeteringControl;
import capture.CaptureCallback;

/**
 * Follows capture results after a focus and metering start: once auto focus has locked (or no
 * focus is awaited), the running request is completed with whether focus succeeded.
 */
public final class FocusResultListener implements CaptureCallback {
    public final FocusMeteringControl controller;
    public final boolean afModeSet;
    public final long sessionUpdateId;

    public FocusResultListener(FocusMeteringControl controller, boolean afModeSet, long sessionUpdateId) {
        this.controller = controller;
        this.afModeSet = afModeSet;
        this.sessionUpdateId = sessionUpdateId;
    }

    /** Returns true once the request is complete, so that the listener can be removed. */
    @Override
    public boolean onCaptureResult(TotalCaptureResult result) {
        Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
        if (controller.awaitingAf && afModeSet) {
            if (afState == null) {
                return false;
            }
            controller.afState = afState;
            if (afState == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED) {
                controller.focusDone = true;
            } else if (afState == CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED) {
                controller.focusDone = false;
            } else {
                return false;
            }
        }
        controller.complete(controller.focusDone);
        return true;
    }
}
