/*
 * Receives results of a temperature sync. onSuccess does nothing. onResult logs success and, for
 * each listener, submits a non-null list to its RingSyncService with SyncSaveTask kind 3 and
 * TaskDispatcher 7, and the callback stays registered. onError logs the code and unregisters from
 * BleResultHelper.
 */
package app.ble;

import app.ble2.BleResultHelper;

import com.google.android.gms.internal.mlkit_vision_common.l6_2;

import app.sync.RingSyncCallback;
import app.sync.RingSyncService;
import app.sync.SyncSaveTask;
import app.sync.TaskDispatcher;

import java.util.List;

public final class TempSyncCallback implements BleResultCallback {
    public final MessageDispatcher service;

    public TempSyncCallback(MessageDispatcher dispatcher) {
        this.service = dispatcher;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onResult(Object message) {
        List value = (List) message;
        MessageDispatcher dispatcher = this.service;
        dispatcher.getClass();
        l6_2.b(l6_2.d, new Object[]{"RingSyncDataService", "体温同步成功"});
        // Every listener must be a RingSyncCallback; a null list is skipped for each listener.
        for (RingSyncHandlerHolder ringSyncHandler : (List<RingSyncHandlerHolder>) dispatcher.getListeners()) {
            RingSyncCallback callback = (RingSyncCallback) ringSyncHandler;
            if (value != null) {
                RingSyncService syncService = callback.syncService;
                RingSyncService.submitTask(syncService, value, new SyncSaveTask(3, callback, syncService), new TaskDispatcher(7));
            }
        }
    }

    @Override
    public void onError(int errorCode) {
        this.service.getClass();
        Object[] objArr = new Object[2];
        objArr[0] = "RingSyncDataService";
        objArr[1] = "体温同步失败[" + errorCode + "]";
        l6_2.b(l6_2.d, objArr);
        BleResultHelper.getInstance().removeCallback(this);
    }
}
