/*
 * Handles the second step-record stream for SyncJLDataService and collects batches into the
 * service's pending records before passing them on. Empty or null replies unregister this
 * callback, give any pending records to listeners through syncSleepData, and start step sync. With
 * AppConfig.enabled off, a non-empty reply goes straight to listeners and also ends the stage.
 * With it on, the reply is merged into the pending records between commands 28 and -105, and the
 * callback stays registered for the next reply. Errors unregister, set progress 10, report step 0
 * and start step sync.
 */
package app.sync2;

import android.util.Log;

import app.ble2.BleResultHelper;
import app.ble2.CommandQueue;
import app.ble3.BleGattManager;
import app.device.link.DeviceChannel;
import app.device.link.DeviceResultListener;
import app.device.link.SyncListener;
import app.sync.SyncCallbackImpl;
import app.config.AppConfig;

import com.example.blesdk.bean.sync.StepItemBean;
import com.example.blesdk.bean.sync.StepSyncBean;
import com.google.android.gms.internal.mlkit_vision_common.AppLogger;
import json.JsonUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class Step2SyncCallback implements DeviceResultListener {


    public final SyncJLDataService service;

    public Step2SyncCallback(SyncJLDataService service) {
        this.service = service;
    }

    @Override
    public void onResult(Object data) {
        List dataList = (List) data;
        SyncJLDataService service = this.service;

        Log.e("SyncJLDataService", "stepJL2Callback onResult");
        Object lazy = SyncJLDataService.Companion.getINSTANCE();
        Object[] fargs = {"SyncJLDataService", "步数杰里2同步成功"};
        AppLogger.log(AppLogger.DEFAULT, fargs);

        // Every reply of this stage sets progress to 10, before any branch.
        service.syncProgress = 10;
        if (dataList == null || dataList.isEmpty()) {
            BleResultHelper helper = BleResultHelper.getInstance();
            if (helper.hasCallbackOfType(this)) {
                LinkedList callbacks = helper.callbacks;
                DeviceChannel channel = null;
                Iterator iter = callbacks.iterator();
                do {
                    if (!iter.hasNext()) break;
                    DeviceChannel item = (DeviceChannel) iter.next();
                    if (item != null && item.getCallback() == this) {
                        channel = item;
                        break;
                    }
                } while (true);
                if (channel != null) {
                    callbacks.remove(channel);
                }
            }
            // Pending records are delivered only on the closing empty reply, and only when at
            // least one batch was merged.
            if (service.getPendingRecords().size() > 0) {
                for (SyncListener listener : service.getListeners()) {
                    ((SyncCallbackImpl) listener).syncSleepData(
                            service.getPendingRecords()
                    );
                }
            }
            service.startStepSync();
            return;
        }


        if (dataList != null) {
            Object[] fargs2 = {"SyncJLDataService", "步数杰里2数据 [" + JsonUtils.toJson(dataList) + "]"};
            AppLogger.log(AppLogger.DEFAULT, fargs2);
            // With the flag off nothing is collected: the first non-empty reply is flushed, the
            // callback unregisters, and step sync starts.
            if (!AppConfig.enabled) {
                for (SyncListener listener : service.getListeners()) {
                    ((SyncCallbackImpl) listener).syncSleepData(dataList);
                }
                BleResultHelper helper = BleResultHelper.getInstance();
                if (helper.hasCallbackOfType(this)) {
                    LinkedList callbacks = helper.callbacks;
                    DeviceChannel channel = null;
                    Iterator iter = callbacks.iterator();
                    do {
                        if (!iter.hasNext()) break;
                        DeviceChannel item = (DeviceChannel) iter.next();
                        if (item != null && item.getCallback() == this) {
                            channel = item;
                            break;
                        }
                    } while (true);
                    if (channel != null) {
                        callbacks.remove(channel);
                    }
                }
                service.startStepSync();
                return;
            }
            if (!BleGattManager.getInstance().connected) {
                BleResultHelper.getInstance().sendCommand((byte) 28);
            } else {
                CommandQueue.getInstance().enqueue((byte) 28, new byte[]{});
            }
            // The first element must be a StepSyncBean, or a ClassCastException is thrown.
            StepSyncBean first = (StepSyncBean) dataList.get(0);
            // For the first batch, every bean of the reply is copied in. Later batches append only
            // the items of the reply's first bean to the first pending bean, then recompute its
            // itemCount. For example, with 24 pending items and 12 new ones, the bean holds 36 and
            // itemCount becomes 36. Any further beans in a later reply are not merged.
            if (service.getPendingRecords().size() < 1) {
                CollectionsKt.addAll(service.getPendingRecords(), dataList);
            } else {
                StepSyncBean pending = (StepSyncBean) service.getPendingRecords().get(0);
                Iterator it = first.getItems().iterator();
                while (it.hasNext()) {
                    StepItemBean item = (StepItemBean) it.next();
                    pending.getItems().add(item);
                }
                pending.setItemCount(pending.getItems().size());
            }
            // -105 is sent after the merge, and the method returns without advancing, so the next
            // reply reaches this callback again.
            if (!BleGattManager.getInstance().connected) {
                BleResultHelper.getInstance().sendCommand((byte) -105);
                return;
            } else {
                CommandQueue.getInstance().enqueue((byte) -105, new byte[]{});
                return;
            }
        }
    }

    /**
     * Only logs; onResult and onCode drive the chain forward.
     */
    @Override
    public void onDone() {
        Log.e("SyncJLDataService", "stepJL2Callback onSuccess");
    }

    @Override
    public void onCode(int code) {
        SyncJLDataService service = this.service;

        Object[] fargs = {"SyncJLDataService", "步数杰里2同步失败[" + code + "]"};
        AppLogger.log(AppLogger.DEFAULT, fargs);

        BleResultHelper helper = BleResultHelper.getInstance();
        if (helper.hasCallbackOfType(this)) {
            LinkedList callbacks = helper.callbacks;
            DeviceChannel channel = null;
            Iterator iter = callbacks.iterator();
            do {
                if (!iter.hasNext()) break;
                DeviceChannel item = (DeviceChannel) iter.next();
                if (item != null && item.getCallback() == this) {
                    channel = item;
                    break;
                }
            } while (true);
            if (channel != null) {
                callbacks.remove(channel);
            }
        }
        // Reports step 0 and still moves on to step sync, so a failure here does not stop the
        // chain.
        service.syncProgress = 10;
        SyncJLDataService.notifyListenersProgress(service, 0);
        service.startStepSync();
    }
}
