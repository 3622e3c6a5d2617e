/*
 * Handles the step-count stage of SyncDataService's chain, which continues with syncSleep. Both
 * outcomes set progress 20, remove this instance from BleResultHelper's callback list and call
 * syncSleep. On success the list is logged and, when non-null, handed to each listener's
 * flushStepRecords. On failure the code is logged and step 0 is notified.
 */
package app.sync2;

import app.ble2.BleResultHelper;
import app.device.link.DeviceChannel;
import app.device.link.DeviceResultListener;
import app.device.link.SyncListener;
import app.sync.SyncCallbackImpl;
import com.google.android.gms.internal.mlkit_vision_common.j6_2;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;

import java.util.Iterator;
import java.util.List;

/**
 * 步数同步结果回调
 */
public final class StepSyncCallback2 implements DeviceResultListener {

    /**
     * Service owning progress, listeners and the next stage; it is set once in the constructor.
     */
    public final SyncDataService service;

    public StepSyncCallback2(
            SyncDataService service
    ) {
        this.service = service;
    }

    /**
     * 同步结果回调
     *
     * @param result 同步结果数据【步数数据】（Object 类型）
     */
    @Override
    public void onResult(
            Object result
    ) {
        // The list goes to flushStepRecords; null skips logging and delivery, but the chain still
        // proceeds.
        List sleepRecords = (List) result;
        SyncDataService service = this.service;
        Object[] arrayOfObject = {"SyncDataService", "步数同步成功"};
        l6_2.b(l6_2.d, arrayOfObject);
        // Progress 20 is set without notifying listeners, unlike onCode.
        service.setProgress(20);
        if (sleepRecords != null) {
            Object sharedLazy = SyncDataService.Companion.getDEFAULT_LAZY();
            Object[] a = {"SyncDataService", "" + j6_2.c(sleepRecords) + "]"};
            l6_2.b(l6_2.d, a);
            // Each listener must be a SyncCallbackImpl or the cast throws.
            for (SyncListener syncListener : service.getListeners()) {
                ((SyncCallbackImpl) syncListener).flushStepRecords(sleepRecords);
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
        // 继续同步下一项数据（睡眠）
        service.syncSleep();
    }

    /**
     * 同步错误回调
     *
     * @param code 错误代码
     */
    @Override
    public void onCode(
            int code
    ) {
        SyncDataService service = this.service;
        Object[] arrayOfObject = {"SyncDataService", "步数同步失败[" + code + "]"};
        l6_2.b(l6_2.d, arrayOfObject);
        // 处理回调移除逻辑：查找是否已存在当前对象的回调，存在则移除
        BleResultHelper helper = BleResultHelper.getInstance();
        // Same removal as onResult, so a failure does not leave this instance registered.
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
        // 继续同步下一项数据（睡眠）
        service.setProgress(20);
        // Step index 0 is published with progress 20, so a failure here is reported as the first
        // step.
        service.notifyProgress(0);
        service.syncSleep();
    }

    /**
     * 同步完成回调
     */
    @Override
    public void onDone() {
    }
}
