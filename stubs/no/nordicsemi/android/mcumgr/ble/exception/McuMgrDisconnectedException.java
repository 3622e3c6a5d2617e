// Stand-in for the Nordic mcumgr library (nRF Connect Device Manager): a BLE link failure (Device has disconnected).
package no.nordicsemi.android.mcumgr.ble.exception;

import no.nordicsemi.android.mcumgr.exception.McuMgrException;

public class McuMgrDisconnectedException extends McuMgrException {
    public McuMgrDisconnectedException() {
        super("Device has disconnected");
    }
}
