/*
 * Handles the heart-rate stage of SyncJLDataService's chain, which leads to
 * startBloodPressureSync. On failure it logs the code, removes this instance from
 * BleResultHelper's callbacks, sets progress 40, notifies step 2 and moves on. A non-empty result
 * goes to listeners' flushSleepRecords between device commands -63 and -62, then returns without
 * advancing. A null or empty list removes the callback, is delivered, and then starts
 * blood-pressure sync.
 */
package app.sync2;

import app.ble2.BleResultHelper;
import app.ble2.CommandQueue;
import app.ble3.BleGattManager;
import app.device.link.DeviceChannel;
import app.device.link.SyncListener;
import app.sync.SyncCallbackImpl;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import tokens.HeartRateListener;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * 心率同步结果回调
 */
public final class JlHeartRateSyncCallback implements HeartRateListener {

    /**
     * Service providing progress, listeners and the next stage; it is set once in the constructor.
     */
    public final SyncJLDataService service;

    public JlHeartRateSyncCallback(
            SyncJLDataService service
    ) {
        this.service = service;
    }

    @Override
    public void onCode(int code) {
        SyncJLDataService service = this.service;
        Object[] arrayOfObject = {"SyncJLDataService", "心率同步失败[" + code + "]"};
        l6_2.b(l6_2.d, arrayOfObject);
        // 处理回调移除逻辑：查找是否已存在当前对象的回调，存在则移除JlHeartRateSyncCallback
        BleResultHelper helper = BleResultHelper.getInstance();
        // Runs only when the helper reports a callback of this type, then removes the first
        // channel whose callback is this exact instance.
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
        service.syncProgress = 40;
        // Step 2 goes with progress 40; the success path sets 40 silently.
        SyncJLDataService.notifyListenersProgress(service, 2);
        // 继续同步下一项数据（血压）
        SyncJLDataService.startBloodPressureSync(service);
    }

    @Override
    public void onResult(Object result) {
        // Unchecked cast, and no success log in this stage; null passes through to the else
        // branch.
        List bloodStepBeans = (List) result;
        SyncJLDataService service = this.service;
        service.syncProgress = 40;
        // Equivalent to !isEmpty(); size 0 and null both skip the device commands.
        if (bloodStepBeans != null && ((Collection) bloodStepBeans).isEmpty() != true) {
            // 分发数据前后分别向设备发送指令
            if (!BleGattManager.getInstance().connected) {
                // Byte -63 precedes delivery and -62 follows it. Each is queued with an empty
                // payload when BleGattManager reports connected, and otherwise goes to
                // notifyFlag7.
                byte sportCode = (byte) -63;
                BleResultHelper.getInstance().notifyFlag7(sportCode);
            } else {
                byte sportCode = (byte) -63;
                byte[] byteArray = new byte[]{};
                CommandQueue.getInstance().enqueue(sportCode, byteArray);
            }
            // Each listener must be a SyncCallbackImpl or the cast throws.
            for (SyncListener syncListener : service.getListeners()) {
                ((SyncCallbackImpl) syncListener).flushSleepRecords(bloodStepBeans);
            }
            if (!BleGattManager.getInstance().connected) {
                byte sportCode = (byte) -62;
                BleResultHelper.getInstance().notifyFlag7(sportCode);
            } else {
                byte sportCode = (byte) -62;
                byte[] byteArray = new byte[]{};
                CommandQueue.getInstance().enqueue(sportCode, byteArray);
            }
            // Returns without removing this callback or starting blood-pressure sync.
            return;
        } else {
            // 处理回调移除逻辑：查找是否已存在当前对象的回调，存在则移除JlHeartRateSyncCallback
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
            // The null or empty list is still delivered before the chain advances.
            for (SyncListener syncListener : service.getListeners()) {
                ((SyncCallbackImpl) syncListener).flushSleepRecords(bloodStepBeans);
            }
        }
        // 继续同步下一项数据（血压）
        SyncJLDataService.startBloodPressureSync(service);
    }

    /**
     * Nothing happens on completion; outcomes are handled in onCode and onResult.
     */
    @Override
    public void onDone() {

    }
}
