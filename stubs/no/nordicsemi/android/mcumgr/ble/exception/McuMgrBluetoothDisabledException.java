// Stand-in for the Nordic mcumgr library (nRF Connect Device Manager): a BLE link failure (Bluetooth is disabled).
package no.nordicsemi.android.mcumgr.ble.exception;

import no.nordicsemi.android.mcumgr.exception.McuMgrException;

public class McuMgrBluetoothDisabledException extends McuMgrException {
    public McuMgrBluetoothDisabledException() {
        super("Bluetooth is disabled");
    }
}
