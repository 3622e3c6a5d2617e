/*
 * Receives the blood-oxygen stage result of the SyncJLDataService sync chain and moves the chain
 * on. On failure it logs the code and removes its own entry from BleResultHelper's callback list.
 * It then sets progress to 60, notifies listeners with step 4, and starts HRV or glucose sync
 * depending on AppConfig.extendedSyncFlow. On a non-empty result it sends one device command
 * before handing the records to listeners and one after, then returns without starting another
 * stage. A null or empty result removes the callback, passes the list to listeners and branches as
 * on failure, but without a progress notification.
 */
package app.sync2;

import app.ble2.BleResultHelper;
import app.ble2.CommandQueue;
import app.ble3.BleGattManager;
import app.config.AppConfig;
import app.device.link.DeviceChannel;
import app.device.link.SyncListener;
import app.sync.SyncCallbackImpl;
import com.google.android.gms.internal.mlkit_vision_common.j6_2;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import tokens.BloodOxygenListener;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class BloodOxygenSyncCallback2 implements BloodOxygenListener {

    /**
     * Sync service whose progress field, listener list and stage-start methods this callback
     * drives; it is set once in the constructor.
     */
    public final SyncJLDataService service;

    public BloodOxygenSyncCallback2(
            SyncJLDataService service
    ) {
        this.service = service;
    }

    @Override
    public void onCode(
            int code
    ) {
        SyncJLDataService service = this.service;
        Object[] arrayOfObject = {"SyncJLDataService", "血氧同步失败[" + code + "]"};
        l6_2.b(l6_2.d, arrayOfObject);
        // 处理回调移除逻辑：查找是否已存在当前对象的回调，存在则移除BloodOxygenSyncCallback2
        BleResultHelper helper = BleResultHelper.getInstance();
        // The loop runs only when the helper reports a callback of this type. It removes the first
        // channel whose callback is this exact instance, compared by reference, so other instances
        // of the same class stay registered.
        if (helper.hasCallbackOfType(this)) {
            Iterator<DeviceChannel> it = helper.callbacks.iterator();
            DeviceChannel item = null;
            while (it.hasNext()) {
                DeviceChannel entry = it.next();
                if (entry != null && (entry.getCallback() == this)) {
                    item = entry;
                    break;
                }
            }
            if (item != null) {
                helper.callbacks.remove(item);
            }
        }
        // 进度更新
        service.syncProgress = 60;
        // Step 4 is published together with progress 60 here; the success path writes the progress
        // field but never notifies.
        SyncJLDataService.notifyListenersProgress(service, 4);
        // 根据配置决定调用哪个方法
        if (AppConfig.extendedSyncFlow) {
            // 配置启用：同步HRV数据
            SyncJLDataService.startHrvSync(service);
        } else {
            // 配置禁用：同步血糖数据
            SyncJLDataService.startGlucoseSync(service);
        }
    }

    @Override
    public void onResult(
            Object result
    ) {
        // Unchecked cast: a non-List result throws ClassCastException before anything is logged,
        // while null passes through.
        List beans = (List) result;
        SyncJLDataService service = this.service;
        // Logs the record count, or null when no list arrived.
        Object[] arrayOfObject = {"SyncJLDataService", "血氧同步成功 " + (beans != null ? Integer.valueOf(beans.size()) : null)};
        l6_2.b(l6_2.d, arrayOfObject);
        // Worked case: the extended flow records 80 and the other flow records 60; neither branch
        // notifies listeners.
        if (AppConfig.extendedSyncFlow) {
            service.syncProgress = 80;
        } else {
            service.syncProgress = 60;
        }
        // Equivalent to !isEmpty(), so a list of size 0 takes the else branch just as null does.
        if (beans != null && ((Collection) beans).isEmpty() != true) {
            Object sharedLazy = SyncJLDataService.Companion.getINSTANCE();
            Object[] arrayOfObject2 = {"SyncJLDataService", "" + j6_2.c(beans) + "]"};
            l6_2.b(l6_2.d, arrayOfObject2);
            // 分发数据前后分别向设备发送指令
            if (!BleGattManager.getInstance().connected) {
                // Byte -71 is sent before delivery and -70 after. When BleGattManager reports a
                // connection, each byte is queued with an empty payload; otherwise the same byte
                // goes to notifyFlag7.
                byte msgId = (byte) -71;
                BleResultHelper.getInstance().notifyFlag7(msgId);
            } else {
                byte msgId = (byte) -71;
                byte[] byteArray = new byte[]{};
                CommandQueue.getInstance().enqueue(msgId, byteArray);
            }
            // Every listener is cast to SyncCallbackImpl, so a listener of any other SyncListener
            // type throws ClassCastException here.
            for (SyncListener syncListener : service.getListeners()) {
                ((SyncCallbackImpl) syncListener).flushDeviceRecords(beans);
            }
            if (!BleGattManager.getInstance().connected) {
                byte msgId = (byte) -70;
                BleResultHelper.getInstance().notifyFlag7(msgId);
            } else {
                byte msgId = (byte) -70;
                byte[] byteArray = new byte[]{};
                CommandQueue.getInstance().enqueue(msgId, byteArray);
            }
            // Returns before callback removal and before HRV or glucose sync, so this branch
            // leaves this callback registered and starts no further stage itself.
            return;
        } else {
            // 处理回调移除逻辑：查找是否已存在当前对象的回调，存在则移除BloodOxygenSyncCallback2
            BleResultHelper helper = BleResultHelper.getInstance();
            if (helper.hasCallbackOfType(this)) {
                Iterator<DeviceChannel> it = helper.callbacks.iterator();
                DeviceChannel item = null;
                while (it.hasNext()) {
                    DeviceChannel entry = it.next();
                    if (entry != null && (entry.getCallback() == this)) {
                        item = entry;
                        break;
                    }
                }
                if (item != null) {
                    helper.callbacks.remove(item);
                }
            }
            // Listeners still receive the list here even when it is null or empty.
            for (SyncListener syncListener : service.getListeners()) {
                ((SyncCallbackImpl) syncListener).flushDeviceRecords(beans);
            }
        }
        // 根据配置决定调用哪个方法
        if (AppConfig.extendedSyncFlow) {
            // 配置启用：同步HRV数据
            SyncJLDataService.startHrvSync(service);
        } else {
            // 配置禁用：同步血糖数据
            SyncJLDataService.startGlucoseSync(service);
        }
    }

    /**
     * Nothing happens on completion; all stage handling lives in onCode and onResult.
     */
    @Override
    public void onDone() {

    }
}
