/*
 * Finishes a device unbind whether it succeeds or fails. It hides the loading dialog, sends the
 * DeviceFragment back to scanning, unbinds DeviceConnectService, and removes its own registration
 * from BleResultHelper's callback list. onFail also passes the error code to l6_2.c first.
 * onResult ignores its value.
 */
package app.presenter2;

import base.BaseMvpFragment;
import app.ble2.BleResultHelper;
import app.control.UnbindCallback;
import app.device.link.DeviceChannel;
import app.device2.DeviceFragment;
import app.sync.DeviceConnectService;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;

import java.util.LinkedList;

// 设备解绑回调
public final class DeviceUnbindCallback2 implements UnbindCallback {
    
    public final DevicePresenter presenter;
    
    public DeviceUnbindCallback2(DevicePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(Object obj) {
        Integer value = (Integer) obj;
        // NOOP
    }

    @Override
    public void onFail(int errorCode) {
        ((BaseMvpFragment) presenter.view).dismissLoading();
        l6_2.c("DevicePresenter", "deviceUnbindControlCallback errorCode " + errorCode);
        ((DeviceFragment) presenter.view).exitToScan();
        l6_2.c("SyncService", "======== deviceUnbindControlCallback");
        DeviceConnectService.getInstance().unbind();
        BleResultHelper helper = BleResultHelper.getInstance();
        // Only the first DeviceChannel whose callback is this very instance is removed.
        if (helper.hasCallback(this)) {
            // 移除登记的本回调
            LinkedList callbacks = helper.callbacks;
            DeviceChannel found = null;
            for (Object item : callbacks) {
                DeviceChannel entry = (DeviceChannel) item;
                // Null entries in the list are skipped rather than dereferenced.
                if (entry != null && entry.getCallback() == this) {
                    found = entry;
                    break;
                }
            }
            // Removal happens after the loop has ended, so the LinkedList is not changed while it
            // is being iterated, which would make the iterator throw
            // ConcurrentModificationException.
            if (found != null) {
                callbacks.remove(found);
            }
        }
    }

    @Override
    public void onSuccess() {
        ((BaseMvpFragment) presenter.view).dismissLoading();
        ((DeviceFragment) presenter.view).exitToScan();
        l6_2.c("SyncService", "======== deviceUnbindControlCallback onSuccess");
        DeviceConnectService.getInstance().unbind();
        BleResultHelper helper = BleResultHelper.getInstance();
        if (helper.hasCallback(this)) {
            // 移除登记的本回调
            LinkedList callbacks = helper.callbacks;
            DeviceChannel found = null;
            for (Object item : callbacks) {
                DeviceChannel entry = (DeviceChannel) item;
                if (entry != null && entry.getCallback() == this) {
                    found = entry;
                    break;
                }
            }
            if (found != null) {
                callbacks.remove(found);
            }
        }
    }
}
