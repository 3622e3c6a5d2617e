/*
 * Handles the heart-rate stage of SyncDataService's chain. Either outcome removes this instance
 * from BleResultHelper's callback list, sets progress to 40 and calls syncBloodPressure. On
 * success a non-null list first goes to each listener's flushSleepRecords; on failure the code is
 * logged and listeners are notified with step 2.
 */
package app.sync2;

import app.ble2.BleResultHelper;
import app.device.link.DeviceChannel;
import app.device.link.SyncListener;
import app.sync.SyncCallbackImpl;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import tokens.HeartRateListener;

import java.util.Iterator;
import java.util.List;

/**
 * 心率同步结果回调
 */
public final class HeartRateSyncCallback implements HeartRateListener {

    /**
     * Service owning progress, listeners and the next stage; it is set once in the constructor.
     */
    public final SyncDataService service;

    public HeartRateSyncCallback(
            SyncDataService service
    ) {
        this.service = service;
    }

    /**
     * 同步结果回调
     *
     * @param result 同步结果数据【心率数据】（Object 类型）
     */
    @Override
    public void onResult(Object result) {
        // Success is not logged in this stage; a null result skips only delivery, not removal or
        // the next stage.
        List syncBeans = (List) result;
        SyncDataService service = this.service;
        // Progress 40 is set without notifying listeners, unlike onCode.
        service.setProgress(40);
        if (syncBeans != null) {
            for (SyncListener syncListener : service.getListeners()) {
                ((SyncCallbackImpl) syncListener).flushSleepRecords(syncBeans);
            }
        }
        // 处理回调移除逻辑：查找是否已存在当前对象的回调，存在则移除
        BleResultHelper helper = BleResultHelper.getInstance();
        // Removes only the first channel whose callback is this same instance, compared by
        // reference.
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
        // 继续同步下一项数据（血压）
        service.syncBloodPressure();
    }

    /**
     * 同步错误回调
     *
     * @param code 错误代码
     */
    @Override
    public void onCode(int code) {
        SyncDataService service = this.service;
        Object[] arrayOfObject = {"SyncDataService", "心率同步失败[" + code + "]"};
        l6_2.b(l6_2.d, arrayOfObject);
        // 处理回调移除逻辑：查找是否已存在当前对象的回调，存在则移除
        BleResultHelper helper = BleResultHelper.getInstance();
        // Same removal as onResult, so a failed stage does not leave this instance registered.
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
        // 继续同步下一项数据（血压）
        service.setProgress(40);
        // Step 2 is published before syncBloodPressure starts the next stage.
        service.notifyProgress(2);
        service.syncBloodPressure();

    }

    /**
     * 同步完成回调
     */
    @Override
    public void onDone() {
    }
}
