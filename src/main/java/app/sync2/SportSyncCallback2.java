/*
 * Handles the sport stage, the last one in SyncDataService's chain. Both outcomes set progress 99,
 * remove this instance from BleResultHelper's callback list and call finishSync. On success a
 * single SportSyncBean, not a list, goes to each listener's handleSyncResult; on failure the code
 * is logged and step 7 is notified before finishing.
 */
package app.sync2;

import app.ble2.BleResultHelper;
import app.device.link.DeviceChannel;
import app.device.link.DeviceResultListener;
import app.device.link.SyncListener;
import app.sync.SyncCallbackImpl;
import com.example.blesdk.bean.sync.SportSyncBean;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;

import java.util.Iterator;

/**
 * 运动同步结果回调 - 第二个
 */
public final class SportSyncCallback2 implements DeviceResultListener {

    /**
     * Service owning progress, listeners and finishSync; it is set once in the constructor.
     */
    public final SyncDataService service;

    public SportSyncCallback2(
            SyncDataService service
    ) {
        this.service = service;
    }

    /**
     * 错误回调
     *
     * @param code 错误码
     */
    @Override
    public void onCode(
            int code
    ) {
        SyncDataService service = this.service;
        Object[] arrayOfObject = {"SyncDataService", "运动同步失败[" + code + "]"};
        l6_2.b(l6_2.d, arrayOfObject);
        // 处理回调移除逻辑：查找是否已存在当前对象的回调，存在则移除
        BleResultHelper helper = BleResultHelper.getInstance();
        // Removes only the first channel whose callback is this exact instance, and only when the
        // helper reports a callback of this type.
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
        service.setProgress(99);
        // Step 7 is published only on failure; onResult goes straight to finishSync after setting
        // progress.
        service.notifyProgress(7);
        service.finishSync();
    }

    /**
     * 运动同步结果回调
     *
     * @param result 同步结果数据【运动数据】（Object 类型）
     */
    @Override
    public void onResult(
            Object result
    ) {
        // Cast to a single bean; a result of any other type throws ClassCastException, while null
        // skips delivery.
        SportSyncBean paces = (SportSyncBean) result;
        SyncDataService service = this.service;
        Object[] arrayOfObject = {"SyncDataService", "运动同步成功"};
        l6_2.b(l6_2.d, arrayOfObject);
        service.setProgress(99);
        if (paces != null) {
            Object sharedLazy = SyncDataService.Companion.getDEFAULT_LAZY();
            // The bean is concatenated into the log, so its toString output is what appears.
            Object[] a = {"SyncDataService", "" + paces + "]"};
            l6_2.b(l6_2.d, a);
            // Every listener is cast to SyncCallbackImpl, so another SyncListener type throws
            // here.
            for (SyncListener syncListener : service.getListeners()) {
                ((SyncCallbackImpl) syncListener).handleSyncResult(paces);
            }
        }
        // 处理回调移除逻辑：查找是否已存在当前对象的回调，存在则移除
        BleResultHelper helper = BleResultHelper.getInstance();
        // Same reference-based removal as onCode, done after delivery and before finishing.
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
        // 完成当前同步（运动同步是最后一项）
        service.finishSync();
    }

    /**
     * 同步完成回调
     */
    @Override
    public void onDone() {

    }
}
