// Stand-in for the Nordic mcumgr library (nRF Connect Device Manager): a BLE link failure (Insufficient authentication).
package no.nordicsemi.android.mcumgr.ble.exception;

import no.nordicsemi.android.mcumgr.exception.McuMgrException;

public class McuMgrInsufficientAuthenticationException extends McuMgrException {
    public McuMgrInsufficientAuthenticationException() {
        super("Insufficient authentication");
    }
}
