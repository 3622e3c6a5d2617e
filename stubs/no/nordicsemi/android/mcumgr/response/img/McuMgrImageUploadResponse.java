// Stand-in for the Nordic mcumgr library (nRF Connect Device Manager): the reply to one image
// upload chunk (its return code is read).
package no.nordicsemi.android.mcumgr.response.img;

import no.nordicsemi.android.mcumgr.response.McuMgrResponse;

public class McuMgrImageUploadResponse extends McuMgrResponse {
}
