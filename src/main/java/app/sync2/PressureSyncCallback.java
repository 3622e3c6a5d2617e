/*
 * Handles pressure replies for SyncJLDataService and picks the next stage from AppConfig.enabled.
 * Empty or null replies unregister this callback, flush to listeners through flushLocationRecords,
 * then branch. With the flag off the chain goes to sport sync at progress 80. With it on, it goes
 * to blood-pressure sync if supported, else to temperature sync or finishSync depending on
 * isTempSync(), at progress 99. Non-empty replies send 181, flush and send 182 while staying
 * registered. Errors unregister, report step 6 and branch the same way, except that they never
 * start temperature sync.
 */
package app.sync2;

import app.device.link.DeviceChannel;
import app.device.link.SyncListener;
import app.ble2.BleResultHelper;
import app.ble2.CommandQueue;
import app.ble3.BleGattManager;
import app.sync.SyncCallbackImpl;
import app.config.AppConfig;

import com.google.android.gms.internal.mlkit_vision_common.AppLogger;
import json.JsonUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import tokens.PressureDataCallback;

public final class PressureSyncCallback implements PressureDataCallback {


    public final SyncJLDataService service;

    public PressureSyncCallback(SyncJLDataService service) {
        this.service = service;
    }

    @Override
    public void onResult(Object data) {
        List dataList = (List) data;
        SyncJLDataService service = this.service;

        Object[] fargs = {"SyncJLDataService", "压力同步成功"};
        AppLogger.log(AppLogger.DEFAULT, fargs);

        // Progress depends only on the flag: 99 when it is on and 80 when it is off, set before
        // any branch.
        if (AppConfig.enabled) {
            service.syncProgress = 99;
        } else {
            service.syncProgress = 80;
        }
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
            // Listeners are flushed before the branch, so they see the records, or null, before
            // the next stage starts.
            for (SyncListener listener : service.getListeners()) {
                ((SyncCallbackImpl) listener).flushLocationRecords(dataList);
            }
            if (!AppConfig.enabled) {
                SyncJLDataService.startSportSync(service);
                return;
            }
            // Blood pressure is checked first, then temperature; finishSync runs only when neither
            // applies.
            if (service.bloodPressureSupported) {
                SyncJLDataService.startBloodPressureSync(service);
                return;
            } else if (!service.isTempSync()) {
                SyncJLDataService.finishSync(service);
                return;
            } else {
                SyncJLDataService.startTemperatureSync(service);
                return;
            }
        }
        Object lazy = SyncJLDataService.Companion.getINSTANCE();
        Object[] fargs2 = {"SyncJLDataService", "" + JsonUtils.toJson(dataList) + "]"};
        AppLogger.log(AppLogger.DEFAULT, fargs2);
        // The same send rule as the other stages applies: a direct send when BleGattManager is not
        // connected, a queued send otherwise.
        if (!BleGattManager.getInstance().connected) {
            BleResultHelper.getInstance().sendCommand((byte) 181);
        } else {
            CommandQueue.getInstance().enqueue((byte) 181, new byte[]{});
        }
        for (SyncListener listener : service.getListeners()) {
            ((SyncCallbackImpl) listener).flushLocationRecords(dataList);
        }
        if (!BleGattManager.getInstance().connected) {
            BleResultHelper.getInstance().sendCommand((byte) 182);
        } else {
            CommandQueue.getInstance().enqueue((byte) 182, new byte[]{});
        }
    }

    @Override
    public void onDone() {
    }

    @Override
    public void onCode(int code) {
        SyncJLDataService service = this.service;

        Object[] fargs = {"SyncJLDataService", "压力同步失败[" + code + "]"};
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
        SyncJLDataService.notifyListenersProgress(service, 6);
        // When the flag is on and blood pressure is supported, progress is left as it was. This
        // differs from onResult, which always sets 99 or 80.
        if (AppConfig.enabled) {
            if (service.bloodPressureSupported) {
                SyncJLDataService.startBloodPressureSync(service);
            } else {
                service.syncProgress = 99;
                SyncJLDataService.finishSync(service);
            }
        } else {
            service.syncProgress = 80;
            SyncJLDataService.startSportSync(service);
        }
    }
}
