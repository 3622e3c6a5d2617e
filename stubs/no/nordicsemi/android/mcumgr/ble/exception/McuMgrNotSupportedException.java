// Stand-in for the Nordic mcumgr library (nRF Connect Device Manager): a BLE link failure (Device is not supported).
package no.nordicsemi.android.mcumgr.ble.exception;

import no.nordicsemi.android.mcumgr.exception.McuMgrException;

public class McuMgrNotSupportedException extends McuMgrException {
    public McuMgrNotSupportedException() {
        super("Device is not supported");
    }
}
