/*
 * Receives the result of a blood-oxygen record fetch for SyncDataService and moves the sync chain
 * on to body temperature. On a result it sets progress to 60 and hands any non-null list to every
 * listener as device records. It then removes its own entry from BleResultHelper's pending
 * callbacks and calls syncBodyTemp. On an error code it also unregisters, sets 60 and reports step
 * 4 through notifyProgress. It still continues to body temperature, so a failure here does not
 * stop the chain.
 */
package app.sync2;

import app.device.link.DeviceChannel;
import app.device.link.SyncListener;
import app.sync.SyncCallbackImpl;
import app.ble2.BleResultHelper;

import com.google.android.gms.internal.mlkit_vision_common.AppLogger;
import json.JsonUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import tokens.BloodOxygenDataCallback;

public final class BloodOxygenSyncCallback implements BloodOxygenDataCallback {

    public final SyncDataService service;

    public BloodOxygenSyncCallback(SyncDataService service) {
        this.service = service;
    }

    @Override
    public void onResult(Object data) {
        // The payload is cast to List. A null list skips the listener step, but the chain still
        // advances.
        List dataList = (List) data;

        SyncDataService service = this.service;

        Object[] fargs = {"SyncDataService", "血氧同步成功"};
        AppLogger.log(AppLogger.DEFAULT, fargs);


        service.setProgress(60);
        if (dataList != null) {
            Object lazy = SyncDataService.Companion.getDEFAULT_LAZY();
            Object[] fargs2 = {"SyncDataService", ("" + JsonUtils.toJson(dataList) + "]")};
            AppLogger.log(AppLogger.DEFAULT, fargs2);
            // Each listener is cast to SyncCallbackImpl, so a different SyncListener
            // implementation registered on the service would throw ClassCastException here.
            for (SyncListener listener : service.getListeners()) {
                ((SyncCallbackImpl) listener).flushDeviceRecords(dataList);
            }
        }

        // Finds the first DeviceChannel whose callback is this exact instance, compared by
        // identity, and removes only that entry. This stops this object from being invoked again
        // for the same request.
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
        // Called whether or not data arrived, after the unregistration above.
        service.syncBodyTemp();
    }

    @Override
    public void onDone() {
    }

    @Override
    public void onCode(int code) {
        SyncDataService service = this.service;

        Object[] fargs = {"SyncDataService", "血氧同步失败[" + code + "]"};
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
        service.setProgress(60);
        // Unlike onResult, the error path calls notifyProgress with 4 after setting progress and
        // before moving on.
        service.notifyProgress(4);
        service.syncBodyTemp();
    }
}
