// Stand-in for the Nordic mcumgr library (nRF Connect Device Manager): the reply to the default
// group's bootloader information request: the MCUboot mode number and its no-downgrade flag.
package no.nordicsemi.android.mcumgr.response.dflt;

import no.nordicsemi.android.mcumgr.response.McuMgrResponse;

public class McuMgrBootloaderInfoResponse extends McuMgrResponse {
    public int mode;
    public boolean noDowngrade;
}
