package modeswitch;

import app.camera.zoom.ZoomStateMachine;
import no.nordicsemi.android.mcumgr.exception.McuMgrException;
import step.UpgradeStep;

/**
 * A running switch of the device into its Firmware Loader: the upgrade's state machine and the
 * step that asked for the switch. fail ends that step with the error.
 */
public final class ModeSwitchRequest {
    public final Object stateMachine;
    public final Object appLog;

    public ModeSwitchRequest(ZoomStateMachine stateMachine, UpgradeStep step) {
        this.stateMachine = stateMachine;
        this.appLog = step;
    }

    public void fail(McuMgrException error) {
        ((ZoomStateMachine) stateMachine).fail((UpgradeStep) appLog, error);
    }
}
