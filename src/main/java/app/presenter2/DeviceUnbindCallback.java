/*
 * Handles the answer to an unbind request for TRingDevicePresenter. Success and error end the same
 * way, so the options screen always learns the unbind has finished, whatever the device replied.
 */
package app.presenter2;

import com.google.android.gms.internal.mlkit_vision_common.l6_2;

import app.ble.BleResultCallback;
import app.ble2.BleResultHelper;
import app.ui.contract.NotificationSyncView;
import app.mvp.base.BasePresenter;
import base.BaseMvpFragment;
import app.ring.ui.ServiceObjectProvider;
import app.ring.ui.DeviceOptionsFragment;
import app.sync.RingConnectManager;

/**
 * 解绑
 */
public final class DeviceUnbindCallback implements BleResultCallback {

    public final TRingDevicePresenter owner;

    public DeviceUnbindCallback(TRingDevicePresenter owner) {
        this.owner = owner;
    }

    /**
     * Success and error end the same way: hide progress, call onUnbindComplete, post
     * ServiceObjectProvider(10) to the main thread, then deregister.
     */
    @Override
    public final void onSuccess() {
        // owner.baseView must be a BaseMvpFragment through NotificationSyncView and also a
        // DeviceOptionsFragment, or the casts throw.
        BasePresenter presenter = owner;
        ((BaseMvpFragment) (NotificationSyncView) presenter.baseView).hideProgress();
        ((DeviceOptionsFragment) presenter.baseView).onUnbindComplete();
        l6_2.c("SyncService", "======== deviceUnbindControlCallback onSuccess");
        RingConnectManager manager = RingConnectManager.INSTANCE;
        manager.runOnMainThread(new ServiceObjectProvider(10));
        // Removal is the final step, so if any earlier step throws, this callback stays registered
        // with BleResultHelper.
        BleResultHelper.getInstance().removeCallback(this);
    }

    @Override
    public final void onResult(Object result) {
        Integer data = (Integer) result;
    }

    @Override
    public final void onError(int errorCode) {
        BasePresenter presenter = owner;
        ((BaseMvpFragment) (NotificationSyncView) presenter.baseView).hideProgress();
        // The error code is logged before onUnbindComplete runs; apart from the logging, the error
        // path matches the success path.
        l6_2.c("DevicePresenter", "deviceUnbindControlCallback errorCode " + errorCode);
        ((DeviceOptionsFragment) presenter.baseView).onUnbindComplete();
        l6_2.c("SyncService", "======== deviceUnbindControlCallback");
        RingConnectManager manager = RingConnectManager.INSTANCE;
        manager.runOnMainThread(new ServiceObjectProvider(10));
        BleResultHelper.getInstance().removeCallback(this);
    }
}
