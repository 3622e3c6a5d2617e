/*
 * Handles the blood-pressure stage of SyncJLDataService's chain, which leads to
 * startBloodOxygenSync. On failure it logs the code, removes this instance from BleResultHelper's
 * callbacks, sets progress 50, notifies step 3 and moves on. A non-empty result is passed to
 * listeners' flushPaceRecords between device commands -65 and -64, then returns without advancing
 * or removing the callback. A null or empty list leads to removal and delivery, after which
 * blood-oxygen sync starts.
 */
package app.sync2;

import app.ble2.BleResultHelper;
import app.ble2.CommandQueue;
import app.ble3.BleGattManager;
import app.device.link.DeviceChannel;
import app.device.link.SyncListener;
import app.sync.SyncCallbackImpl;
import com.google.android.gms.internal.mlkit_vision_common.j6_2;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import tokens.BloodPressureListener;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class JlBloodPressureSyncCallback implements BloodPressureListener {

    /**
     * Service whose progress field, listeners and stage methods are used; it is set once in the
     * constructor.
     */
    public final SyncJLDataService service;

    public JlBloodPressureSyncCallback(
            SyncJLDataService service
    ) {
        this.service = service;
    }

    @Override
    public void onCode(
            int code
    ) {
        SyncJLDataService service = this.service;
        Object[] arrayOfObject = {"SyncJLDataService", "血压同步失败[" + code + "]"};
        l6_2.b(l6_2.d, arrayOfObject);
        // 处理回调移除逻辑：查找是否已存在当前对象的回调，存在则移除JlBloodPressureSyncCallback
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
        // 进度更新
        service.syncProgress = 50;
        // Step 3 pairs with progress 50; onResult sets 50 but never notifies.
        SyncJLDataService.notifyListenersProgress(service, 3);
        // 继续同步下一项数据（血氧）
        service.startBloodOxygenSync();
    }

    @Override
    public void onResult(
            Object result
    ) {
        // Unchecked cast: a result of another type throws ClassCastException, while null passes.
        List syncBeans = (List) result;
        SyncJLDataService service = this.service;
        Object[] arrayOfObject = {"SyncJLDataService", "血压同步成功"};
        l6_2.b(l6_2.d, arrayOfObject);
        // Set before the branch so both the non-empty and empty paths leave progress at 50.
        service.syncProgress = 50;
        // Equivalent to !isEmpty(); null and an empty list share the else branch.
        if (syncBeans != null && ((Collection) syncBeans).isEmpty() != true) {
            Object sharedLazy = SyncJLDataService.Companion.getINSTANCE();
            Object[] arrayOfObject2 = {"SyncJLDataService", "" + j6_2.c(syncBeans) + "]"};
            l6_2.b(l6_2.d, arrayOfObject2);
            // 分发数据前后分别向设备发送指令
            if (!BleGattManager.getInstance().connected) {
                // Byte -65 is sent before delivery and -64 after. Each is queued with an empty
                // payload when connected and handed to notifyFlag7 when not.
                byte msgId = (byte) -65;
                BleResultHelper.getInstance().notifyFlag7(msgId);
            } else {
                byte msgId = (byte) -65;
                byte[] byteArray = new byte[]{};
                CommandQueue.getInstance().enqueue(msgId, byteArray);
            }
            // Every listener is cast to SyncCallbackImpl, so any other SyncListener type throws
            // here.
            for (SyncListener syncListener: service.getListeners()) {
                ((SyncCallbackImpl) syncListener).flushPaceRecords(syncBeans);
            }
            if (!BleGattManager.getInstance().connected) {
                byte msgId = (byte) -64;
                BleResultHelper.getInstance().notifyFlag7(msgId);
            } else {
                byte msgId = (byte) -64;
                byte[] byteArray = new byte[]{};
                CommandQueue.getInstance().enqueue(msgId, byteArray);
            }
            // Leaves this callback registered and starts no blood-oxygen sync from this branch.
            return;
        } else {
            // 处理回调移除逻辑：查找是否已存在当前对象的回调，存在则移除JlBloodPressureSyncCallback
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
            // Delivers the null or empty list to every listener before blood-oxygen sync starts.
            for (SyncListener syncListener: service.getListeners()) {
                ((SyncCallbackImpl) syncListener).flushPaceRecords(syncBeans);
            }
        }
        // 继续同步下一项数据（血氧）
        service.startBloodOxygenSync();
    }

    /**
     * Nothing happens on completion; outcomes are handled in onCode and onResult.
     */
    @Override
    public void onDone() {

    }
}
