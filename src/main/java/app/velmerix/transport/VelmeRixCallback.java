/*
 * Result pair for one request: onResponse receives a parsed McuMgrResponse and onError a
 * McuMgrException.
 */
package app.velmerix.transport;

import no.nordicsemi.android.mcumgr.exception.McuMgrException;
import no.nordicsemi.android.mcumgr.response.McuMgrResponse;

public interface VelmeRixCallback {
    void onResponse(McuMgrResponse response);
    void onError(McuMgrException error);
}
