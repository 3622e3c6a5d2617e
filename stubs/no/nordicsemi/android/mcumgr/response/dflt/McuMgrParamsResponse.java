// Stand-in for the Nordic mcumgr library (nRF Connect Device Manager): the reply to the default
// group's parameters request: the device's SMP buffer size.
package no.nordicsemi.android.mcumgr.response.dflt;

import no.nordicsemi.android.mcumgr.response.McuMgrResponse;

public class McuMgrParamsResponse extends McuMgrResponse {
    public int bufSize;
}
