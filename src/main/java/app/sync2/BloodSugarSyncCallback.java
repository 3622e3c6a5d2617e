/*
 * Handles the blood-sugar stage of SyncJLDataService's chain and picks the next stage. Progress
 * becomes 99 in AppConfig.extendedSyncFlow and 70 otherwise. In the extended flow the next step is
 * Muslim sync when service.isLegacy() is true and finishSync when it is false; the other flow
 * starts stress sync. A failure removes this callback, notifies step 5 and then branches that way.
 * A non-empty result goes to listeners between device commands -111 and -112 and returns without
 * branching, while a null or empty result removes the callback, is delivered, and then branches.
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
import tokens.BloodSugarListener;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class BloodSugarSyncCallback implements BloodSugarListener {

    /**
     * Service whose progress, listeners and stage methods this callback drives; it is set once in
     * the constructor.
     */
    public final SyncJLDataService service;

    public BloodSugarSyncCallback(
            SyncJLDataService service
    ) {
        this.service = service;
    }

    @Override
    public void onCode(
            int code
    ) {
        SyncJLDataService service = this.service;
        Object[] arrayOfObject = {"SyncJLDataService", "血糖同步失败[" + code + "]"};
        l6_2.b(l6_2.d, arrayOfObject);
        // 处理回调移除逻辑：查找是否已存在当前对象的回调，存在则移除BloodSugarSyncCallback
        BleResultHelper helper = BleResultHelper.getInstance();
        // Searches only when the helper reports a callback of this type, then removes the first
        // channel holding this exact instance.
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
        // Worked case: the extended flow gives 99, and only startMuslimSync or finishSync can
        // follow. The other flow gives 70, followed by startStressSync.
        if (AppConfig.extendedSyncFlow) {
            service.syncProgress = 99;
        } else {
            service.syncProgress = 70;
        }
        // Step 5 is notified only on failure; onResult writes the same progress values without
        // notifying.
        SyncJLDataService.notifyListenersProgress(service, 5);
        // 继续同步下一项数据（根据配置选择）
        if (AppConfig.extendedSyncFlow) {
            // 配置启用：检查是否需要执行穆斯林数据同步
            if (service.isLegacy()) {
                // 执行穆斯林数据同步
                SyncJLDataService.startMuslimSync(service);
            } else {
                // 配置启用但无需穆斯林同步：完成同步
                SyncJLDataService.finishSync(service);
            }
        } else {
            // 配置禁用：继续同步压力数据
            service.startStressSync();

        }
    }

    @Override
    public void onResult(
            Object result
    ) {
        // Unchecked cast: a non-List result throws ClassCastException, while null is allowed
        // through.
        List records = (List) result;
        SyncJLDataService service = this.service;
        Object[] arrayOfObject = {"SyncJLDataService", "血糖同步成功"};
        l6_2.b(l6_2.d, arrayOfObject);
        if (AppConfig.extendedSyncFlow) {
            service.syncProgress = 99;
        } else {
            service.syncProgress = 70;
        }
        // Equivalent to !isEmpty(); null and size 0 both go to the else branch.
        if (records != null && ((Collection) records).isEmpty() != true) {
            Object sharedLazy = SyncJLDataService.Companion.getINSTANCE();
            Object[] arrayOfObject2 = {"SyncJLDataService", "" + j6_2.c(records) + "]"};
            l6_2.b(l6_2.d, arrayOfObject2);
            // 分发数据前后分别向设备发送指令
            if (!BleGattManager.getInstance().connected) {
                // Byte -111 precedes delivery and -112 follows it. Each is queued through
                // CommandQueue with an empty payload when BleGattManager reports connected, and
                // otherwise goes to notifyFlag7.
                byte msgId = (byte) -111;
                BleResultHelper.getInstance().notifyFlag7(msgId);
            } else {
                byte msgId = (byte) -111;
                byte[] byteArray = new byte[]{};
                CommandQueue.getInstance().enqueue(msgId, byteArray);
            }
            // These records are delivered through flushSportRecords; every listener must be a
            // SyncCallbackImpl or the cast throws.
            for (SyncListener syncListener : service.getListeners()) {
                ((SyncCallbackImpl) syncListener).flushSportRecords(records);
            }
            if (!BleGattManager.getInstance().connected) {
                byte msgId = (byte) -112;
                BleResultHelper.getInstance().notifyFlag7(msgId);
            } else {
                byte msgId = (byte) -112;
                byte[] byteArray = new byte[]{};
                CommandQueue.getInstance().enqueue(msgId, byteArray);
            }
            // Returns before callback removal and before choosing the next stage, so this branch
            // neither unregisters nor advances the chain.
            return;
        } else {
            // 处理回调移除逻辑：查找是否已存在当前对象的回调，存在则移除BloodSugarSyncCallback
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
            // The null or empty list is still passed to every listener before the chain advances.
            for (SyncListener syncListener : service.getListeners()) {
                ((SyncCallbackImpl) syncListener).flushSportRecords(records);
            }
        }
        // 继续同步下一项数据（根据配置选择）
        if (AppConfig.extendedSyncFlow) {
            // 配置启用：检查是否需要执行穆斯林数据同步
            if (service.isLegacy()) {
                // 执行穆斯林数据同步
                SyncJLDataService.startMuslimSync(service);
            } else {
                // 配置启用但无需穆斯林同步：完成同步
                SyncJLDataService.finishSync(service);
            }
        } else {
            // 配置禁用：继续同步压力数据
            service.startStressSync();
        }
    }

    /**
     * Nothing happens on completion; all outcomes are handled in onCode and onResult.
     */
    @Override
    public void onDone() {
    }
}
