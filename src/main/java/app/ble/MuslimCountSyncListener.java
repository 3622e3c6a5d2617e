/*
 * Handles the ring's Muslim count sync reply. On error it logs the code and unregisters itself
 * from BleResultHelper. On a non-null result it queues the list for every registered service,
 * using SyncSaveTask(service, 9) and TaskDispatcher(4). This listener never finishes a callback,
 * whatever that callback's activeType.
 */
package app.ble;

import app.ble2.BleResultHelper;

import com.google.android.gms.internal.mlkit_vision_common.l6_2;

import app.sync.RingSyncCallback;
import app.sync.RingSyncService;
import app.sync.SyncSaveTask;
import app.sync.TaskDispatcher;

import java.util.List;

public final class MuslimCountSyncListener implements BleResultCallback {

    public final MessageDispatcher manager;

    public MuslimCountSyncListener(MessageDispatcher messageDispatcher) {
        this.manager = messageDispatcher;
    }

    @Override
    public final void onError(int errorCode) {
        MessageDispatcher messageDispatcher = this.manager;
        // Failure only logs and unregisters.
        messageDispatcher.getClass();
        Object[] objArr = {"RingSyncDataService", "Muslim\u8ba1\u6570\u540c\u6b65\u5931\u8d25[" + errorCode + "]"};
        l6_2.b(l6_2.d, objArr);
        BleResultHelper.getInstance().removeCallback(this);
    }

    @Override
    public final void onResult(Object obj) {
        // The cast is unchecked. A null result is logged as success, but nothing is queued.
        List list = (List) obj;
        MessageDispatcher messageDispatcher = this.manager;
        messageDispatcher.getClass();
        Object[] objArr = {"RingSyncDataService", "MUSLIM\u8ba1\u6570\u540c\u6b65\u6210\u529f"};
        l6_2.b(l6_2.d, objArr);
        for (RingSyncHandlerHolder ringSyncHandlerHolder : (List<RingSyncHandlerHolder>) messageDispatcher.getListeners()) {
            RingSyncCallback ringSyncCallback = (RingSyncCallback) ringSyncHandlerHolder;
            if (list != null) {
                RingSyncService ringSyncService = ringSyncCallback.syncService;
                RingSyncService.submitTask(ringSyncService, list, new SyncSaveTask(ringSyncService, 9), new TaskDispatcher(4));
            } else {
                // This branch only reads the class of the callback, so a null list leaves every
                // callback untouched.
                ringSyncCallback.getClass();
            }
        }
    }

    @Override
    public final void onStart() {
    }
}
