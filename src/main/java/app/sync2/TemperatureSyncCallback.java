/*
 * Handles the body-temperature stage of SyncDataService's chain, which continues with syncBreathe.
 * Both outcomes set progress 70, remove this instance from BleResultHelper's callback list and
 * call syncBreathe. On success a non-null list is logged and passed to each listener's
 * flushHeartRecords. On failure the code is logged and listeners are notified with step 5.
 */
package app.sync2;

import app.ble2.BleResultHelper;
import app.device.link.DeviceChannel;
import app.device.link.SyncListener;
import app.sync.SyncCallbackImpl;
import com.google.android.gms.internal.mlkit_vision_common.j6_2;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import tokens.TemperatureListener;

import java.util.Iterator;
import java.util.List;

public final class TemperatureSyncCallback implements TemperatureListener {

    /**
     * Service owning progress, listeners and the next stage; it is set once in the constructor.
     */
    public final SyncDataService service;

    public TemperatureSyncCallback(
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
        Object[] arrayOfObject = {"SyncDataService", "体温同步失败[" + code + "]"};
        l6_2.b(l6_2.d, arrayOfObject);
        // 处理回调移除逻辑：查找是否已存在当前对象的回调，存在则移除
        BleResultHelper helper = BleResultHelper.getInstance();
        // Runs only when the helper reports a callback of this type, removing the first channel
        // whose callback is this exact instance.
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
        service.setProgress(70);
        // Step 5 is notified only here; onResult sets 70 without notifying.
        service.notifyProgress(5);
        // 同步失败也继续执行呼吸率同步
        service.syncBreathe();
    }

    /**
     * 体温同步结果回调
     *
     * @param result 同步结果数据【体温数据】（Object 类型）
     */
    @Override
    public void onResult(
            Object result
    ) {
        // Unchecked cast: a non-List result throws ClassCastException, while null skips logging
        // and delivery.
        List heartRateRecords = (List) result;
        SyncDataService service = this.service;
        Object[] arrayOfObject = {"SyncDataService", "体温同步成功"};
        l6_2.b(l6_2.d, arrayOfObject);
        // Set before the null check, so progress reaches 70 even when no records arrived.
        service.setProgress(70);
        if (heartRateRecords != null) {
            Object sharedLazy = SyncDataService.Companion.getDEFAULT_LAZY();
            Object[] a = {"SyncDataService", "" + j6_2.c(heartRateRecords) + "]"};
            l6_2.b(l6_2.d, a);
            // Every listener is cast to SyncCallbackImpl, so another SyncListener type throws
            // here.
            for (SyncListener syncListener : service.getListeners()) {
                ((SyncCallbackImpl) syncListener).flushHeartRecords(heartRateRecords);
            }
        }
        // 处理回调移除逻辑：查找是否已存在当前对象的回调，存在则移除
        BleResultHelper helper = BleResultHelper.getInstance();
        // Removal happens after delivery and before syncBreathe, on both null and non-null
        // results.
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
        // 继续同步下一项数据（呼吸率）
        service.syncBreathe();
    }

    /**
     * 完成回调
     */
    @Override
    public void onDone() {
    }
}
