/*
 * Handles the ring's blood-oxygen sync reply. On error it logs the code and unregisters itself
 * from BleResultHelper. On a result it logs the record count. Then, for each registered
 * RingSyncCallback, it queues the list with a type-1 SyncSaveTask and TaskDispatcher(5), and
 * finishes that callback if its service's activeType is 3.
 */
package app.ble;

import app.ble2.BleResultHelper;

import com.google.android.gms.internal.mlkit_vision_common.l6_2;

import app.sync.RingSyncCallback;
import app.sync.RingSyncService;
import app.sync.SyncSaveTask;
import app.sync.TaskDispatcher;

import java.util.List;

public final class BloodOxygenSyncListener implements BleResultCallback {

    public final MessageDispatcher manager;

    public BloodOxygenSyncListener(MessageDispatcher messageDispatcher) {
        this.manager = messageDispatcher;
    }

    @Override
    public final void onError(int errorCode) {
        MessageDispatcher messageDispatcher = this.manager;
        // Failure only logs and unregisters. Unlike HeartRateSyncListener, it finishes no waiting
        // callback.
        messageDispatcher.getClass();
        Object[] objArr = {"RingSyncDataService", "\u8840\u6c27\u540c\u6b65\u5931\u8d25[" + errorCode + "]"};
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
        StringBuilder sb = new StringBuilder("\u8840\u6c27\u540c\u6b65\u6210\u529f ");
        sb.append(list != null ? Integer.valueOf(list.size()) : null);
        Object[] objArr = {"RingSyncDataService", sb.toString()};
        l6_2.b(l6_2.d, objArr);
        // Each listener is cast to RingSyncCallback, so any other type registered with the
        // dispatcher would throw here.
        for (RingSyncHandlerHolder ringSyncHandlerHolder : (List<RingSyncHandlerHolder>) messageDispatcher.getListeners()) {
            RingSyncCallback ringSyncCallback = (RingSyncCallback) ringSyncHandlerHolder;
            RingSyncService ringSyncService = ringSyncCallback.syncService;
            if (list != null) {
                RingSyncService.submitTask(ringSyncService, list, new SyncSaveTask(1, ringSyncCallback, ringSyncService), new TaskDispatcher(5));
            }
            Integer num = ringSyncService.activeType;
            // Only a service whose activeType is 3 is finished. Other callbacks get the data
            // queued but stay unfinished.
            if (num == null || num.intValue() != 3) {
                continue;
            }
            ringSyncCallback.finish();
        }
    }

    @Override
    public final void onStart() {
    }
}
