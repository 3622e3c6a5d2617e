/*
 * Handles body-temperature replies for SyncJLDataService. An empty or null reply ends the stage:
 * the callback unregisters itself from BleResultHelper, passes the list to listeners through
 * flushHeartRecords and starts stress sync. A non-empty reply does not advance the chain. It sends
 * command 187, flushes the records and sends 188, while this callback stays registered. The chain
 * therefore only moves on when a later reply is empty or an error code arrives. Errors unregister,
 * set progress to 70, report step 5 and start stress sync.
 */
package app.sync2;

import app.device.link.SyncListener;
import app.ble2.BleResultHelper;
import app.ble2.CommandQueue;
import app.ble3.BleGattManager;
import app.device.link.DeviceChannel;
import app.sync.SyncCallbackImpl;

import com.google.android.gms.internal.mlkit_vision_common.AppLogger;
import json.JsonUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import tokens.BodyTempDataCallback;

public final class BodyTempSyncCallback implements BodyTempDataCallback {


    public final SyncJLDataService service;

    public BodyTempSyncCallback(SyncJLDataService service) {
        this.service = service;
    }

    @Override
    public void onResult(Object data) {
        List dataList = (List) data;
        SyncJLDataService service = this.service;

        Object[] fargs = {"SyncJLDataService", "体温同步成功"};
        AppLogger.log(AppLogger.DEFAULT, fargs);

        // Progress is set before the empty check, so both the data and no-data paths report 70.
        service.syncProgress = 70;
        // Null and empty are treated alike, so listeners can receive null from this branch.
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
            // The listener flush comes after unregistering and before the next stage starts.
            for (SyncListener listener : service.getListeners()) {
                ((SyncCallbackImpl) listener).flushHeartRecords(dataList);
            }
            service.startStressSync();
            return;
        }
        Object lazy = SyncJLDataService.Companion.getINSTANCE();
        Object[] fargs2 = {"SyncJLDataService", "" + JsonUtils.toJson(dataList) + "]"};
        AppLogger.log(AppLogger.DEFAULT, fargs2);
        // When BleGattManager reports no connection, each command goes straight through
        // BleResultHelper; otherwise it is put on CommandQueue with an empty payload. The same
        // choice is made again for 188.
        if (!BleGattManager.getInstance().connected) {
            BleResultHelper.getInstance().sendCommand((byte) 187);
        } else {
            CommandQueue.getInstance().enqueue((byte) 187, new byte[]{});
        }
        // Records are flushed between the two commands, giving the order 187, flush, 188.
        for (SyncListener listener : service.getListeners()) {
            ((SyncCallbackImpl) listener).flushHeartRecords(dataList);
        }
        if (!BleGattManager.getInstance().connected) {
            BleResultHelper.getInstance().sendCommand((byte) 188);
        } else {
            CommandQueue.getInstance().enqueue((byte) 188, new byte[]{});
        }
    }

    @Override
    public void onDone() {
    }

    @Override
    public void onCode(int code) {
        SyncJLDataService service = this.service;

        Object[] fargs = {"SyncJLDataService", "体温同步失败[" + code + "]"};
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
        // Unlike onResult, the error path also notifies listeners with step 5 before stress sync.
        service.syncProgress = 70;
        SyncJLDataService.notifyListenersProgress(service, 5);
        service.startStressSync();
    }
}
