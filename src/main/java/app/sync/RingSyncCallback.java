/*
 * Ends a ring sync for RingSyncService in one of two ways. Both first remove the service's timeout
 * task from mainHandler so it cannot fire later, then post a SyncRunnable on eventHandler with no
 * delay: kind 1 after failure, kind 0 after success. The failure path also sets disconnected,
 * clears measuring and drops all pending work on eventHandler before posting. It shows a toast
 * only when needsSync is set.
 */
package app.sync;

import android.os.Handler;

import app.ble.RingSyncHandlerHolder;
import toast.ToastUtils;
import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;

public final class RingSyncCallback implements RingSyncHandlerHolder {
    public final RingSyncService syncService;

    public RingSyncCallback(RingSyncService syncService) {
        this.syncService = syncService;
    }

    /** The sync failed or timed out (errorCode -1). */
    public final void finish(int errorCode) {
        RingSyncService syncService = this.syncService;
        syncService.mainHandler.removeCallbacks(syncService.getTimeoutTask());
        l6_2.c("RingSyncService", "同步失败: " + errorCode);
        syncService.disconnected = true;
        syncService.measuring = false;
        Handler handler = syncService.eventHandler;
        // Passing null removes every queued callback and message, so the failure runnable posted
        // next is the only pending work on this handler.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new SyncRunnable(1, this, syncService), 0L);
        if (syncService.needsSync) {
            ToastUtils.show(R.string.str_syncing_fail);
        }
    }

    /** The requested records have all arrived. */
    public final void finish() {
        RingSyncService syncService = this.syncService;
        syncService.mainHandler.removeCallbacks(syncService.getTimeoutTask());
        syncService.eventHandler.postDelayed(new SyncRunnable(0, this, syncService), 0L);
    }
}
