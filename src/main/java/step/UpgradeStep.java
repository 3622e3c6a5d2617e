package step;

import app.camera.zoom.ZoomStateMachine;

import no.nordicsemi.android.mcumgr.dfu.mcuboot.FirmwareUpgradeManager;

/**
 * One step of a firmware upgrade. The machine queues steps by priority, lowest first, reports
 * each step's state and starts it.
 */
public abstract class UpgradeStep implements Comparable<UpgradeStep> {

    public abstract int getPriority();

    public abstract FirmwareUpgradeManager.State getState();

    public abstract void start(ZoomStateMachine machine);

    @Override
    public int compareTo(UpgradeStep other) {
        return Integer.compare(getPriority(), other.getPriority());
    }
}
