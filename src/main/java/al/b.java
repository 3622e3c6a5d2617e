package al;

import no.nordicsemi.android.mcumgr.exception.McuMgrException;
import no.nordicsemi.android.mcumgr.response.McuMgrResponse;

/** Hears the end of one mcumgr request: the response (c) or the failure (n). */
public interface b {
    void c(McuMgrResponse response);

    void n(McuMgrException exception);
}
