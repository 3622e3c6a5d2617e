// Stand-in for the Nordic mcumgr library (nRF Connect Device Manager): a reply that came back with
// a non-zero return code.
package no.nordicsemi.android.mcumgr.exception;

import no.nordicsemi.android.mcumgr.McuMgrErrorCode;
import no.nordicsemi.android.mcumgr.response.McuMgrResponse;

public class McuMgrErrorException extends McuMgrException {
    public McuMgrErrorException(McuMgrErrorCode code) {
        super("Mcu Mgr Error: " + code);
    }

    public McuMgrErrorException(McuMgrResponse response) {
        this(McuMgrErrorCode.valueOf(response.rc));
    }
}
