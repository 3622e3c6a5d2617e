/*
 * Runs the confirm action of a device-page dialog, chosen by the kind given at construction. Kind
 * 0 asks for Bluetooth and location permissions. Kinds 1 and 2 put the presenter into a loading
 * state and pass 2 or 1 to w6_2. Any other kind unbinds the device. Cancelling does nothing.
 * DialogProvider kind 1 builds this callback with kind 0 for its Bluetooth tip dialog.
 */
package app.device2;

import android.content.Context;

import com.google.android.gms.internal.mlkit_vision_common.w6_2;

import base.BaseMvpFragment;
import app.device.callback.CommonHelpers;
import app.config.AppConfig;
import callbacks.PermissionResultHandler;
import app.callback4.CancelableCallback;
import permission.PermissionRequest;
import app.presenter2.DevicePresenter;
import app.presenter2.DeviceControlListener;
import app.sync.DeviceConnectService;

// 设备页对话框确认后的各项操作
public final class BluetoothCallback implements CancelableCallback {
    public final int kind;
    public final DeviceFragment owner;

    public BluetoothCallback(DeviceFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    private void cancelPermission() {}

    private void cancelModeTwo() {}

    private void cancelModeOne() {}

    private void cancelReset() {}

    @Override
    public void onCancel() {
        int kind = this.kind;
    }

    @Override
    public void onConfirm() {
        switch (kind) {
            case 0: {
                // 申请蓝牙与定位权限
                Context context = owner.getContext2();
                PermissionRequest request = new PermissionRequest(context);
                request.permission(CommonHelpers.listOf("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_ADVERTISE",
                        "android.permission.BLUETOOTH_CONNECT", "android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION"));
                request.request(new PermissionResultHandler(18));
                return;
            }
            case 1: {
                DeviceFragment fragment = owner;
                // Records PERMISSION_BLE as the pending action before loading starts; kind 2
                // leaves currentAction as it was.
                fragment.currentAction = fragment.PERMISSION_BLE;
                DevicePresenter presenter = (DevicePresenter) fragment.getPresenter();
                // pendingCount is set before the w6_2 calls and equals the number passed to w6_2.v
                // or w6_2.b: 2 here, 1 in kind 2.
                presenter.pendingCount = 2;
                ((BaseMvpFragment) presenter.view).showLoading();
                w6_2.O((DeviceControlListener) presenter.modeCallback.getValue());
                // AppConfig.isAltDevice picks w6_2.v over w6_2.b; both branches receive the same
                // number.
                if (AppConfig.isAltDevice) {
                    w6_2.v(2);
                } else {
                    w6_2.b(2);
                }
                return;
            }
            case 2: {
                DevicePresenter presenter = (DevicePresenter) owner.getPresenter();
                presenter.pendingCount = 1;
                ((BaseMvpFragment) presenter.view).showLoading();
                w6_2.O((DeviceControlListener) presenter.modeCallback.getValue());
                if (AppConfig.isAltDevice) {
                    w6_2.v(1);
                } else {
                    w6_2.b(1);
                }
                return;
            }
            default: {
                DeviceFragment fragment = owner;
                fragment.showLoading();
                // A connected device is unbound through unbindDevice, with currentAction set to
                // PERMISSION_BIND first. Otherwise only unbindLocal runs and currentAction is left
                // unchanged. The loading dialog is shown in both cases.
                if (DeviceConnectService.getInstance().isConnected()) {
                    fragment.currentAction = fragment.PERMISSION_BIND;
                    ((DevicePresenter) fragment.getPresenter()).unbindDevice();
                } else {
                    ((DevicePresenter) fragment.getPresenter()).unbindLocal();
                }
                return;
            }
        }
    }
}
