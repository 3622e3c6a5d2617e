/*
 * Handles the ring's blood-sugar sync reply. On error it logs the code and unregisters itself from
 * BleResultHelper. On a result it logs a fixed message with no count. Then, for each registered
 * RingSyncCallback, it queues the list with a type-2 SyncSaveTask and TaskDispatcher(6), and
 * finishes that callback if its service's activeType is 9.
 */
package app.ble;

import app.ble2.BleResultHelper;

import com.google.android.gms.internal.mlkit_vision_common.l6_2;

import app.sync.RingSyncCallback;
import app.sync.RingSyncService;
import app.sync.SyncSaveTask;
import app.sync.TaskDispatcher;

import java.util.List;

public final class BloodSugarSyncListener implements BleResultCallback {

    public final MessageDispatcher manager;

    public BloodSugarSyncListener(MessageDispatcher messageDispatcher) {
        this.manager = messageDispatcher;
    }

    @Override
    public final void onError(int errorCode) {
        MessageDispatcher messageDispatcher = this.manager;
        // Failure only logs and unregisters, and no waiting callback is finished.
        messageDispatcher.getClass();
        Object[] objArr = {"RingSyncDataService", "\u8840\u7cd6\u540c\u6b65\u5931\u8d25[" + errorCode + "]"};
        l6_2.b(l6_2.d, objArr);
        BleResultHelper.getInstance().removeCallback(this);
    }

    @Override
    public final void onResult(Object obj) {
        // The cast is unchecked. A null result skips the save but still lets a waiting service
        // finish.
        List list = (List) obj;
        MessageDispatcher messageDispatcher = this.manager;
        messageDispatcher.getClass();
        Object[] objArr = {"RingSyncDataService", "\u8840\u7cd6\u540c\u6b65\u6210\u529f"};
        l6_2.b(l6_2.d, objArr);
        for (RingSyncHandlerHolder ringSyncHandlerHolder : (List<RingSyncHandlerHolder>) messageDispatcher.getListeners()) {
            RingSyncCallback ringSyncCallback = (RingSyncCallback) ringSyncHandlerHolder;
            RingSyncService ringSyncService = ringSyncCallback.syncService;
            // The list is queued for every registered callback, not just the one waiting on type
            // 9.
            if (list != null) {
                RingSyncService.submitTask(ringSyncService, list, new SyncSaveTask(2, ringSyncCallback, ringSyncService), new TaskDispatcher(6));
            }
            Integer num = ringSyncService.activeType;
            // Only a service whose activeType is 9 is finished.
            if (num == null || num.intValue() != 9) {
                continue;
            }
            ringSyncCallback.finish();
        }
    }

    @Override
    public final void onStart() {
    }
}
