/*
 * Handles the ring's blood-pressure sync reply. On error it logs the code and unregisters itself
 * from BleResultHelper. On a result it logs the record count. Then, for each registered
 * RingSyncCallback, it queues the list with a type-0 SyncSaveTask and TaskDispatcher(9), and
 * finishes that callback if its service's activeType is 4.
 */
package app.ble;

import app.ble2.BleResultHelper;

import com.google.android.gms.internal.mlkit_vision_common.l6_2;

import app.sync.RingSyncCallback;
import app.sync.RingSyncService;
import app.sync.SyncSaveTask;
import app.sync.TaskDispatcher;

import java.util.List;

public final class BloodPressureSyncListener implements BleResultCallback {

    public final MessageDispatcher manager;

    public BloodPressureSyncListener(MessageDispatcher messageDispatcher) {
        this.manager = messageDispatcher;
    }

    @Override
    public final void onError(int errorCode) {
        MessageDispatcher messageDispatcher = this.manager;
        // Failure only logs and unregisters. Unlike HeartRateSyncListener, it finishes no waiting
        // callback.
        messageDispatcher.getClass();
        Object[] objArr = {"RingSyncDataService", "\u8840\u538b\u540c\u6b65\u5931\u8d25[" + errorCode + "]"};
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
        StringBuilder sb = new StringBuilder("\u8840\u538b\u540c\u6b65\u6210\u529f ");
        sb.append(list != null ? Integer.valueOf(list.size()) : null);
        Object[] objArr = {"RingSyncDataService", sb.toString()};
        l6_2.b(l6_2.d, objArr);
        // Each listener is cast to RingSyncCallback, so any other type registered with the
        // dispatcher would throw here.
        for (RingSyncHandlerHolder ringSyncHandlerHolder : (List<RingSyncHandlerHolder>) messageDispatcher.getListeners()) {
            RingSyncCallback ringSyncCallback = (RingSyncCallback) ringSyncHandlerHolder;
            RingSyncService ringSyncService = ringSyncCallback.syncService;
            if (list != null) {
                RingSyncService.submitTask(ringSyncService, list, new SyncSaveTask(0, ringSyncCallback, ringSyncService), new TaskDispatcher(9));
            }
            Integer num = ringSyncService.activeType;
            // Only a service whose activeType is 4 is finished. The others get the data queued but
            // stay unfinished.
            if (num == null || num.intValue() != 4) {
                continue;
            }
            ringSyncCallback.finish();
        }
    }

    @Override
    public final void onStart() {
    }
}
