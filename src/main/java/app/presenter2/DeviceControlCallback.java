/*
 * Reacts to the outcome of a device control command for TRingDevicePresenter. Success and error
 * both hide the progress indicator on the presenter's view and remove this callback from
 * BleResultHelper, and an error is also logged with its code.
 */
package app.presenter2;

import com.google.android.gms.internal.mlkit_vision_common.l6_2;

import app.ble2.BleResultHelper;
import app.ui.contract.NotificationSyncView;
import player.listener.StatusListener;
import base.BaseMvpFragment;

public final class DeviceControlCallback implements StatusListener {
    public final TRingDevicePresenter owner;

    public DeviceControlCallback(TRingDevicePresenter owner) {
        this.owner = owner;
    }

    /**
     * The cast chain requires owner.baseView to be both a NotificationSyncView and a
     * BaseMvpFragment, otherwise ClassCastException is thrown.
     */
    @Override
    public final void onSuccess() {
        BleResultHelper.getInstance().removeCallback(this);
        ((BaseMvpFragment) (NotificationSyncView) owner.baseView).hideProgress();
    }

    @Override
    public final void onResult(Object result) {
        Integer data = (Integer) result;
    }

    @Override
    public final void onError(int errorCode) {
        BleResultHelper.getInstance().removeCallback(this);
        ((BaseMvpFragment) (NotificationSyncView) owner.baseView).hideProgress();
        l6_2.c("DevicePresenter", "DeviceControlCallback errorCode " + errorCode);
    }
}
