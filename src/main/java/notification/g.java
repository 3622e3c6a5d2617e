package notification;

import com.google.android.gms.internal.mlkit_vision_common.l6_2;

import no.nordicsemi.android.mcumgr.dfu.mcuboot.FirmwareUpgradeManager;

import ota.ModeSwitchRequest;

/**
 * Tells a firmware upgrade's listener, on the listener's executor, that the upgrade moved from one
 * state to the next (kind 29); the move goes to the device log.
 */
public final class g implements Runnable {
    public final ModeSwitchRequest request;
    public final int kind;
    public final FirmwareUpgradeManager.State from;
    public final FirmwareUpgradeManager.State to;

    public g(ModeSwitchRequest request, int kind, FirmwareUpgradeManager.State from, FirmwareUpgradeManager.State to) {
        this.request = request;
        this.kind = kind;
        this.from = from;
        this.to = to;
    }

    @Override
    public void run() {
        if (request.listener != null) {
            l6_2.b(l6_2.d, "NordicOta", "upgrade state " + from + " -> " + to);
        }
    }
}
