package mg;

import android.os.ConditionVariable;

import no.nordicsemi.android.mcumgr.exception.McuMgrException;
import no.nordicsemi.android.mcumgr.response.McuMgrResponse;

/**
 * A blocking mcumgr call: the callback stores the response (b_3) or the failure (c), then opens d
 * to release the thread that waits for it.
 */
public class n_2 {
    public volatile McuMgrResponse b_3;
    public volatile McuMgrException c;
    public final ConditionVariable d = new ConditionVariable();
}
