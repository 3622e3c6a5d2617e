/*
 * Handles the ring's heart-rate sync reply. On error it logs the code, finishes any waiting
 * callback, and unregisters. On a result it writes the record count to Log.e under the RWSDK tag
 * instead of the shared logger. Then, for each registered RingSyncCallback, it queues the list
 * with a type-5 SyncSaveTask and TaskDispatcher(10), and finishes that callback if its service's
 * activeType is 1.
 */
package app.ble;

import app.ble2.BleResultHelper;

import android.util.Log;

import com.google.android.gms.internal.mlkit_vision_common.l6_2;

import app.sync.RingSyncCallback;
import app.sync.RingSyncService;
import app.sync.SyncSaveTask;
import app.sync.TaskDispatcher;

import java.util.List;

public final class HeartRateSyncListener implements BleResultCallback {

    public final MessageDispatcher manager;

    public HeartRateSyncListener(MessageDispatcher messageDispatcher) {
        this.manager = messageDispatcher;
    }

    @Override
    public final void onError(int errorCode) {
        MessageDispatcher messageDispatcher = this.manager;
        messageDispatcher.getClass();
        Object[] objArr = {"RingSyncDataService", "\u5fc3\u7387\u540c\u6b65\u5931\u8d25[" + errorCode + "]"};
        l6_2.b(l6_2.d, objArr);
        // A failed sync logs the code, finishes a waiting service whose activeType is 1, and
        // unregisters this listener.
        for (RingSyncHandlerHolder ringSyncHandlerHolder : (List<RingSyncHandlerHolder>) messageDispatcher.getListeners()) {
            RingSyncCallback ringSyncCallback = (RingSyncCallback) ringSyncHandlerHolder;
            // The activeType check matches the one in onResult. A service waiting on heart rate
            // therefore finishes whether the sync fails or succeeds.
            Integer num = ringSyncCallback.syncService.activeType;
            if (num != null && num.intValue() == 1) {
                ringSyncCallback.finish();
            }
        }
        // Unregistering happens after the callbacks are finished.
        BleResultHelper.getInstance().removeCallback(this);
    }

    @Override
    public final void onResult(Object obj) {
        // The cast is unchecked. A null result logs "null" as the count, skips the save, and still
        // finishes a type-1 service.
        List list = (List) obj;
        StringBuilder sb = new StringBuilder("onResult hr ");
        sb.append(list != null ? Integer.valueOf(list.size()) : null);
        Log.e("RWSDK", sb.toString());
        MessageDispatcher messageDispatcher = this.manager;
        for (RingSyncHandlerHolder ringSyncHandlerHolder : (List<RingSyncHandlerHolder>) messageDispatcher.getListeners()) {
            RingSyncCallback ringSyncCallback = (RingSyncCallback) ringSyncHandlerHolder;
            RingSyncService ringSyncService = ringSyncCallback.syncService;
            if (list != null) {
                // The same list object is passed to every registered service.
                RingSyncService.submitTask(ringSyncService, list, new SyncSaveTask(5, ringSyncCallback, ringSyncService), new TaskDispatcher(10));
            }
            Integer num = ringSyncService.activeType;
            // Only a service whose activeType is 1 is finished. Other callbacks stay unfinished
            // after their data is queued.
            if (num == null || num.intValue() != 1) {
                continue;
            }
            ringSyncCallback.finish();
        }
    }

    @Override
    public final void onStart() {
    }
}
