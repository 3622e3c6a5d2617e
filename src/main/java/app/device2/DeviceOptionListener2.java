/*
 * Handles taps on the device screen and confirmations from its dialogs for a DeviceFragment, with
 * the type given at construction choosing the confirm action. If a device is bound, a tap sets the
 * fragment's update dialog text from the connection state and its listener from the tapped view,
 * then shows the dialog. If no device is bound, it checks runtime permissions. Then it either
 * stores the pending request in permissionState and shows the permission dialog, or passes the
 * QR-code or scan action to the fragment. The permissionState values 2 and 3 set here select the
 * request branch in DevicePermissionAction's default confirm.
 */
package app.device2;

import android.content.Context;

import com.example.test.R;
import com.example.test.utils.AppUtils;
import com.example.test.utils.LocationHelper;

import java.util.ArrayList;

import app.callback4.CancelableCallback;
import app.dialog.PermissionTipDialog;
import app.device.callback.CommonHelpers;
import kotlin.Lazy;
import listener.SelectListener;
import permission.PermissionUtils;
import app.presenter2.DevicePresenter;
import permission.PermissionRequest;
import app.sync.DeviceConnectService;

public final class DeviceOptionListener2 implements CancelableCallback, SelectListener {
    public final int type;
    public final DeviceFragment fragment;

    public DeviceOptionListener2(DeviceFragment deviceFragment, int type) {
        this.type = type;
        this.fragment = deviceFragment;
    }

    @Override
    public void onConfirm() {
        switch (this.type) {
            case 0:
                LocationHelper.openLocationSettings(this.fragment.getContext2());
                return;
            case 1:
                DeviceFragment deviceFragment = this.fragment;
                // Sets currentAction to PERMISSION_BIND before asking the presenter to unbind, the
                // same order DevicePermissionAction uses for a connected device.
                deviceFragment.currentAction = deviceFragment.PERMISSION_BIND;
                ((DevicePresenter) deviceFragment.getPresenter()).unbindDevice();
                return;
            // Types other than 0 and 1, such as the 2 installed for option1 below, build a request
            // for the camera plus the five Bluetooth and location permissions with a
            // DeviceOptionListener of type 10. This happens only when checkPermissions() returns
            // true.
            default:
                DeviceFragment deviceFragment2 = this.fragment;
                if (deviceFragment2.checkPermissions()) {
                    Context context2 = deviceFragment2.getContext2();
                    PermissionRequest request = new PermissionRequest(context2);
                    request.addPermission("android.permission.CAMERA");
                    request.setPermissions(CommonHelpers.toArrayListFive("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_ADVERTISE", "android.permission.BLUETOOTH_CONNECT", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"));
                    request.setListener(new DeviceOptionListener(deviceFragment2, 10));
                    return;
                }
                return;
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onViewClick(int viewId) {
        // Ignore repeated clicks within 1.2 seconds
        if (System.currentTimeMillis() - AppUtils.lastSyncTime < 1200L
                && System.currentTimeMillis() >= AppUtils.lastSyncTime) {
            // The second test lets a tap through when the clock reads earlier than lastSyncTime.
            // For example, with a last time of 10,000 ms, a tap at 10,800 ms returns here and one
            // at 11,300 ms goes on. lastSyncTime is shared with OtaUpgradeAction, so a tap in
            // either one blocks the other for 1.2 s.
            return;
        }
        AppUtils.lastSyncTime = System.currentTimeMillis();
        DeviceFragment deviceFragment = this.fragment;
        // For a bound device, the dialog text depends on whether the connect service reports a
        // connection.
        if (deviceFragment.getBMounted()) {
            if (DeviceConnectService.getInstance().isConnected()) {
                deviceFragment.getUpdateDialog().setTipsText(R.string.str_device_unbind_tips);
            } else {
                deviceFragment.getUpdateDialog().setTipsText(R.string.str_disconnect_unbinding_tips);
            }
            // Each handled view installs its own confirm listener. Any other id keeps whatever
            // listener the dialog already had, and the dialog is shown anyway.
            if (viewId == R.id.option1) {
                deviceFragment.getUpdateDialog().setOnDialogListener(new DeviceOptionListener2(deviceFragment, 2));
            } else if (viewId == R.id.option2) {
                deviceFragment.getUpdateDialog().setOnDialogListener(new DevicePermissionAction(deviceFragment, 2));
            } else if (viewId == R.id.barStatusIv) {
                deviceFragment.getUpdateDialog().setOnDialogListener(new BluetoothCallback(deviceFragment, 3));
            }
            deviceFragment.getUpdateDialog().show();
            return;
        }
        int option1 = R.id.option1;
        Lazy permissionDialog = deviceFragment.permissionDialog;
        // With no bound device, option1 needs the camera plus the five permissions, and any other
        // view needs only the five. If checkPermissions() returns false, nothing happens.
        if (viewId == option1) {
            if (deviceFragment.checkPermissions()) {
                ArrayList list = new ArrayList<>();
                list.add("android.permission.CAMERA");
                list.addAll(CommonHelpers.toArrayListFive("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_ADVERTISE", "android.permission.BLUETOOTH_CONNECT", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"));
                if (!PermissionUtils.hasPermissions(deviceFragment.getContext2(), list)) {
                    // State 2 makes DevicePermissionAction's default confirm request the camera
                    // plus the five permissions.
                    deviceFragment.permissionState = 2;
                    ((PermissionTipDialog) permissionDialog.getValue()).show();
                    return;
                }
                deviceFragment.handleAction(deviceFragment.getPERMISSION_QRCODE());
                return;
            }
        } else if (deviceFragment.checkPermissions()) {
            if (!PermissionUtils.hasPermissions(deviceFragment.getContext2(), CommonHelpers.toArrayListFive("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_ADVERTISE", "android.permission.BLUETOOTH_CONNECT", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"))) {
                // State 3 selects the five-permission request in DevicePermissionAction's default
                // confirm.
                deviceFragment.permissionState = 3;
                ((PermissionTipDialog) permissionDialog.getValue()).show();
                return;
            }
            deviceFragment.handleAction(deviceFragment.getPERMISSION_SCAN_DEVICE());
        }
    }

    private final void cleanup() {
    }

    private final void prepare() {
    }

    private final void setup() {
    }
}
