/*
 * Handles MUSLIM counter replies as the last stage of the SyncJLDataService chain, where each path
 * either calls finishSync or waits for another reply. An empty or null reply unregisters this
 * callback and finishes the sync. A non-empty reply sets muslimSyncPending, sends command 147,
 * flushes the items to listeners and sends 146, staying registered for the next reply. The
 * muslimSyncPending flag on the service records that a non-empty batch arrived, and the
 * empty-reply path reads it. Errors unregister, set progress to 99, report step 10 and finish the
 * sync.
 */
package app.sync2;

import app.ble2.BleResultHelper;
import app.ble2.CommandQueue;
import app.ble3.BleGattManager;
import app.device.link.DeviceChannel;
import app.device.link.DeviceResultListener;
import app.device.link.SyncListener;
import app.sync.SyncCallbackImpl;

import com.google.android.gms.internal.mlkit_vision_common.AppLogger;
import json.JsonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class MuslimSyncCallback implements DeviceResultListener {

    public final SyncJLDataService service;

    public MuslimSyncCallback(SyncJLDataService service) {
        this.service = service;
    }

    @Override
    public void onResult(Object data) {
        List dataList = (List) data;
        SyncJLDataService service = this.service;

        Object[] fargs = {"SyncJLDataService", "MUSLIM计数同步成功"};
        AppLogger.log(AppLogger.DEFAULT, fargs);

        // 99 is set before the empty check, so every reply of this stage reports the same
        // progress.
        service.syncProgress = 99;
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
            // If a non-empty batch was delivered earlier, no flush is made on the closing reply.
            // Otherwise each listener gets a new empty ArrayList, so it still receives one
            // flushItems call for this stage.
            if (service.muslimSyncPending) {
                for (SyncListener listener : service.getListeners()) {
                    listener.getClass();
                }
            } else {
                for (SyncListener listener : service.getListeners()) {
                    ((SyncCallbackImpl) listener).flushItems(new ArrayList());
                }
            }
            // Ends the whole sync; nothing runs after this stage.
            SyncJLDataService.finishSync(service);
            return;
        }
        // Set before the flush, so the closing empty reply knows that items were already
        // delivered.
        service.muslimSyncPending = true;
        Object lazy = SyncJLDataService.Companion.getINSTANCE();

        Object[] fargs2 = {"SyncJLDataService", "" + JsonUtils.toJson(dataList) + "]"};
        AppLogger.log(AppLogger.DEFAULT, fargs2);
        // Sends directly through BleResultHelper when BleGattManager is not connected, and queues
        // the command otherwise; 146 follows the same rule after the flush.
        if (!BleGattManager.getInstance().connected) {
            BleResultHelper.getInstance().sendCommand((byte) 147);
        } else {
            CommandQueue.getInstance().enqueue((byte) 147, new byte[]{});
        }
        for (SyncListener listener : service.getListeners()) {
            ((SyncCallbackImpl) listener).flushItems(dataList);
        }
        if (!BleGattManager.getInstance().connected) {
            BleResultHelper.getInstance().sendCommand((byte) 146);
        } else {
            CommandQueue.getInstance().enqueue((byte) 146, new byte[]{});
        }
    }

    @Override
    public void onDone() {
    }

    @Override
    public void onCode(int code) {
        SyncJLDataService service = this.service;

        Object[] fargs = {"SyncJLDataService", "Muslim计数同步失败[" + code + "]"};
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
        // A failure here ends the whole sync after reporting step 10; there is no retry.
        service.syncProgress = 99;
        SyncJLDataService.notifyListenersProgress(service, 10);
        SyncJLDataService.finishSync(service);
    }
}
