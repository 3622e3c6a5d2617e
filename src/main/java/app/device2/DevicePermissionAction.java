/*
 * Runs the confirm action of a dialog on a DeviceFragment, chosen by the type given at
 * construction. The actions are unbinding, starting a presenter request, or building a Bluetooth
 * and location permission request with a DeviceOptionListener whose type identifies the result.
 * Cancel does nothing for any type. For types above 2, the request depends on the fragment's
 * permissionState, which DeviceOptionListener2 sets to 2 or 3 before showing the permission
 * dialog.
 */
package app.device2;

import android.content.Context;

import com.google.android.gms.internal.mlkit_vision_common.w6_2;

import base.BaseMvpFragment;
import app.callback4.CancelableCallback;
import app.device.callback.CommonHelpers;
import app.presenter2.DeviceControlListener;
import app.presenter2.DevicePresenter;
import permission.PermissionRequest;
import app.sync.DeviceConnectService;

public final class DevicePermissionAction implements CancelableCallback {
    public final int type;
    public final DeviceFragment fragment;

    public DevicePermissionAction(DeviceFragment deviceFragment, int type) {
        this.type = type;
        this.fragment = deviceFragment;
    }

    @Override
    public final void onCancel() {
        // Every branch returns without acting, so cancelling never changes fragment or presenter
        // state.
        switch (this.type) {
            case 0: return;
            case 1: return;
            case 2: return;
            default:
                return;
        }
    }

    @Override
    public final void onConfirm() {
        switch (this.type) {
            case 0:
                DeviceFragment deviceFragment = this.fragment;
                // Local state is reset first. A connected device is then unbound through the
                // presenter with currentAction set to PERMISSION_BIND, while a disconnected one is
                // only unbound locally.
                deviceFragment.resetToUnbound();
                if (DeviceConnectService.getInstance().isConnected()) {
                    deviceFragment.currentAction = deviceFragment.PERMISSION_BIND;
                    ((DevicePresenter) deviceFragment.getPresenter()).unbindDevice();
                    return;
                } else {
                    ((DevicePresenter) deviceFragment.getPresenter()).unbindLocal();
                    return;
                }
            case 1:
                DevicePresenter devicePresenter = (DevicePresenter) this.fragment.getPresenter();
                // pendingCount is zeroed and the loading view shown before the w6_2 calls, which
                // receive the presenter's lazily held modeCallback listener and then 0.
                devicePresenter.pendingCount = 0;
                ((BaseMvpFragment) devicePresenter.baseView).showLoading();
                w6_2.O((DeviceControlListener) devicePresenter.modeCallback.getValue());
                w6_2.b(0);
                return;
            case 2:
                DeviceFragment deviceFragment2 = this.fragment;
                // Builds a request for only the five Bluetooth and location permissions, with
                // listener type 11. Nothing is built when checkPermissions() returns false.
                if (deviceFragment2.checkPermissions()) {
                    Context context2 = deviceFragment2.getContext2();
                    PermissionRequest request = new PermissionRequest(context2);
                    request.setPermissions(CommonHelpers.toArrayListFive("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_ADVERTISE", "android.permission.BLUETOOTH_CONNECT", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"));
                    request.setListener(new DeviceOptionListener(deviceFragment2, 11));
                    return;
                }
                return;
            default:
                DeviceFragment deviceFragment3 = this.fragment;
                // permissionState chooses the request: 1 gives the five permissions with listener
                // type 0, 2 adds the camera with type 1, 3 gives the five with type 2, and any
                // other value does nothing.
                int i = deviceFragment3.permissionState;
                if (i == 1) {
                    Context context3 = deviceFragment3.getContext2();
                    PermissionRequest request2 = new PermissionRequest(context3);
                    request2.setPermissions(CommonHelpers.toArrayListFive("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_ADVERTISE", "android.permission.BLUETOOTH_CONNECT", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"));
                    request2.setListener(new DeviceOptionListener(deviceFragment3, 0));
                    return;
                } else if (i == 2) {
                    Context context4 = deviceFragment3.getContext2();
                    PermissionRequest request3 = new PermissionRequest(context4);
                    request3.addPermission("android.permission.CAMERA");
                    request3.setPermissions(CommonHelpers.toArrayListFive("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_ADVERTISE", "android.permission.BLUETOOTH_CONNECT", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"));
                    request3.setListener(new DeviceOptionListener(deviceFragment3, 1));
                    return;
                } else if (i != 3) {
                    return;
                } else {
                    Context context5 = deviceFragment3.getContext2();
                    PermissionRequest request4 = new PermissionRequest(context5);
                    request4.setPermissions(CommonHelpers.toArrayListFive("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_ADVERTISE", "android.permission.BLUETOOTH_CONNECT", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"));
                    request4.setListener(new DeviceOptionListener(deviceFragment3, 2));
                    return;
                }
        }
    }

    private final void cleanup() {
    }

    private final void prepare() {
    }

    private final void setup() {
    }

    private final void reset() {
    }
}
