/*
 * Handles the ring's HRV sync reply. On error it logs the code and unregisters itself from
 * BleResultHelper. On a result it logs the record count. Then, for each registered
 * RingSyncCallback, it queues the list with a type-8 SyncSaveTask and TaskDispatcher(13), and
 * finishes that callback if its service's activeType is 13.
 */
package app.ble;

import app.ble2.BleResultHelper;

import com.google.android.gms.internal.mlkit_vision_common.l6_2;

import app.sync.RingSyncCallback;
import app.sync.RingSyncService;
import app.sync.SyncSaveTask;
import app.sync.TaskDispatcher;

import java.util.List;

public final class HrvSyncListener implements BleResultCallback {

    public final MessageDispatcher manager;

    public HrvSyncListener(MessageDispatcher messageDispatcher) {
        this.manager = messageDispatcher;
    }

    @Override
    public final void onError(int errorCode) {
        MessageDispatcher messageDispatcher = this.manager;
        // Failure only logs and unregisters. Unlike HeartRateSyncListener, it finishes no waiting
        // callback.
        messageDispatcher.getClass();
        Object[] objArr = {"RingSyncDataService", "HRV\u540c\u6b65\u5931\u8d25[" + errorCode + "]"};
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
        StringBuilder sb = new StringBuilder("HRV\u540c\u6b65\u6210\u529f ");
        sb.append(list != null ? Integer.valueOf(list.size()) : null);
        Object[] objArr = {"RingSyncDataService", sb.toString()};
        l6_2.b(l6_2.d, objArr);
        for (RingSyncHandlerHolder ringSyncHandlerHolder : (List<RingSyncHandlerHolder>) messageDispatcher.getListeners()) {
            RingSyncCallback ringSyncCallback = (RingSyncCallback) ringSyncHandlerHolder;
            RingSyncService ringSyncService = ringSyncCallback.syncService;
            if (list != null) {
                // The list is queued for every registered service, whatever that service is
                // waiting on.
                RingSyncService.submitTask(ringSyncService, list, new SyncSaveTask(8, ringSyncCallback, ringSyncService), new TaskDispatcher(13));
            }
            Integer num = ringSyncCallback.syncService.activeType;
            // Only a service whose activeType is 13 is finished.
            if (num == null || num.intValue() != 13) {
                continue;
            }
            ringSyncCallback.finish();
        }
    }

    @Override
    public final void onStart() {
    }
}
