/*
 * Receives results of a step data sync. onSuccess only logs. onResult logs the list size and
 * unregisters from BleResultHelper. Then, for each listener of the dispatcher, it submits the list
 * to that listener's RingSyncService with save task kind 4 and TaskDispatcher 8. onError logs the
 * code and unregisters.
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

public final class StepSyncCallback implements BleResultCallback {
    public final MessageDispatcher service;

    public StepSyncCallback(MessageDispatcher dispatcher) {
        this.service = dispatcher;
    }

    @Override
    public void onSuccess() {
        // getClass is used only to throw NullPointerException when the dispatcher is null.
        this.service.getClass();
        Log.e("RingSyncDataService", "stepJL2Callback onSuccess");
    }

    @Override
    public void onResult(Object message) {
        List value = (List) message;
        MessageDispatcher dispatcher = this.service;
        dispatcher.getClass();
        l6_2.b(l6_2.d, new Object[]{"RingSyncDataService", "步数杰里2同步成功 size " + (value != null ? value.size() : null)});
        BleResultHelper.getInstance().removeCallback(this);
        // Every listener must be a RingSyncCallback or the cast throws. A null list still
        // unregisters and logs a size of null, but submits nothing.
        for (RingSyncHandlerHolder ringSyncHandler : (List<RingSyncHandlerHolder>) dispatcher.getListeners()) {
            RingSyncCallback callback = (RingSyncCallback) ringSyncHandler;
            if (value != null) {
                RingSyncService syncService = callback.syncService;
                RingSyncService.submitTask(syncService, value, new SyncSaveTask(syncService, 4), new TaskDispatcher(8));
            }
        }
    }

    @Override
    public void onError(int errorCode) {
        this.service.getClass();
        Object[] objArr = new Object[2];
        objArr[0] = "RingSyncDataService";
        objArr[1] = "步数杰里2同步失败[" + errorCode + "]";
        l6_2.b(l6_2.d, objArr);
        BleResultHelper.getInstance().removeCallback(this);
    }
}
