// Stand-in for the Nordic mcumgr library (nRF Connect Device Manager): a BLE link failure (Unsupported configuration).
package no.nordicsemi.android.mcumgr.ble.exception;

import no.nordicsemi.android.mcumgr.exception.McuMgrException;

public class McuMgrUnsupportedConfigurationException extends McuMgrException {
    public McuMgrUnsupportedConfigurationException() {
        super("Unsupported configuration");
    }
}
