/*
 * Handles SDK connection-state callbacks for one BleDevice in two stages. Kind 2 and every kind
 * above it only hand a new task of kind 0 or 1 to RingConnectManager.runOnMainThread. Kind 0
 * handles connected and kind 1 handles connecting. Both log the event and act only when the device
 * is RingConnectManager's current device, a connect is in progress and no disconnect is under way;
 * otherwise they log the callback as ignored.
 */
package app.sync;

import function.ObjectProvider;
import kotlin.Unit;
import app.ble.device.BleDevice;

public final class ConnectStateTask implements ObjectProvider {
    public final int kind;
    public final BleDevice device;

    public ConnectStateTask(BleDevice bleDevice, int kind) {
        this.kind = kind;
        this.device = bleDevice;
    }

    @Override // function.ObjectProvider
    public final Object invoke() {
        String string2 = null;
        switch (this.kind) {
            case 0: {
                BleDevice bleDevice = this.device;
                // When the callback carries no device, the MAC is logged as null.
                RingConnectManager.logEvent("sdk_connected", "callbackMac=" + (bleDevice != null ? bleDevice.bleMac : string2));
                if (RingConnectManager.isCurrentDevice(bleDevice) && !RingConnectManager.disconnecting && RingConnectManager.connecting) {
                    // The connect watchdog is armed with 25000 ms before device status 3 is
                    // posted.
                    RingConnectManager.armConnectWatchdog(25000L);
                    RingConnectManager.postDeviceStatus(3);
                } else {
                    RingConnectManager.logEvent("callback_ignored", "callback=sdk_connected reason=stale_or_state_guard");
                }
                return Unit.INSTANCE;
            }
            case 1: {
                BleDevice bleDevice = this.device;
                RingConnectManager.logEvent("sdk_connecting", "callbackMac=" + (bleDevice != null ? bleDevice.bleMac : string2));
                if (RingConnectManager.isCurrentDevice(bleDevice) && !RingConnectManager.disconnecting && RingConnectManager.connecting) {
                    BleDevice currentDevice = RingConnectManager.currentDevice;
                    if (currentDevice != null) {
                        // The current device is marked with status 2; a null current device is
                        // skipped.
                        currentDevice.status = 2;
                    }
                } else {
                    RingConnectManager.logEvent("callback_ignored", "callback=sdk_connecting reason=stale_or_state_guard");
                }
                return Unit.INSTANCE;
            }
            case 2: {
                // Kind 2 maps to the connected check and any higher kind maps to the connecting
                // check.
                RingConnectManager.runOnMainThread(new ConnectStateTask(this.device, 0));
                return Unit.INSTANCE;
            }
            default: {
                RingConnectManager.runOnMainThread(new ConnectStateTask(this.device, 1));
                return Unit.INSTANCE;
            }
        }
    }
}
