/*
 * Supplies one object per type for TRingDeviceScanActivity when invoke is called. Types 0 and 1
 * read launch extras from the activity's intent. Type 2 builds a permission tip dialog, 3 a
 * DeviceScanAdapter over the activity's device list and 4 a loading dialog. Type 5 builds a GPS
 * tip and any other type a Bluetooth tip. Each dialog routes its callback back to the same
 * activity through a handler object tagged with its own code.
 */
package app.ring.ui;

import android.content.Intent;
import android.view.View;

import app.dialog.LoadingDialog;
import app.dialog.PermissionTipDialog;
import app.dialog.TipsDialog;
import app.extras.DispatchHandler;
import app.sport.MultiCallbackHandler;
import com.example.test.R;
import com.example.test.ui.device.adapter.DeviceScanAdapter;
import com.example.test.ui.testui.TRingDeviceScanActivity;
import function.ObjectProvider;

public final class DeviceScanDialogFactory implements ObjectProvider {
    public final int type;
    public final TRingDeviceScanActivity activity;

    public DeviceScanDialogFactory(TRingDeviceScanActivity tRingDeviceScanActivity, int type) {
        this.type = type;
        this.activity = tRingDeviceScanActivity;
    }

    @Override
    public final Object invoke() {
        TRingDeviceScanActivity tRingDeviceScanActivity = this.activity;
        switch (this.type) {
            case 0: {
                Intent intent = tRingDeviceScanActivity.getIntent();
                // Falls back to 0 when the activity has no intent, and getIntExtra also returns 0
                // when login_platform is absent.
                return intent != null ? intent.getIntExtra("login_platform", 0) : 0;
            }
            case 1: {
                Intent intent = tRingDeviceScanActivity.getIntent();
                // False both when there is no intent and when is_need_info is missing.
                return intent != null ? Boolean.valueOf(intent.getBooleanExtra("is_need_info", false)) : false;
            }
            case 2: {
                PermissionTipDialog permissionTipDialog = new PermissionTipDialog(tRingDeviceScanActivity, 2);
                permissionTipDialog.setOnDialogListener(new DispatchHandler(tRingDeviceScanActivity, 28));
                // Not cancelable, so a back press or outside touch cannot close it; it closes only
                // through its listener path.
                permissionTipDialog.setCancelable(false);
                return permissionTipDialog;
            }
            case 3: {
                return new DeviceScanAdapter(tRingDeviceScanActivity.getDeviceList());
            }
            case 4: {
                LoadingDialog loadingDialog = new LoadingDialog(tRingDeviceScanActivity);
                // GONE hides the loading indicator and frees its layout space while the dialog
                // itself still shows.
                loadingDialog.setLoadingVisibility(View.GONE);
                return loadingDialog;
            }
            case 5: {
                TipsDialog tipsDialog = new TipsDialog(tRingDeviceScanActivity);
                // The two tip dialogs differ only in text and listener: a SwitchListener with code
                // 4 here, and a MultiCallbackHandler with code 25 for Bluetooth.
                tipsDialog.setTipsText(R.string.str_gps_open);
                tipsDialog.setOnDialogListener(new SwitchListener(tRingDeviceScanActivity, 4));
                return tipsDialog;
            }
            default: {
                TipsDialog tipsDialog2 = new TipsDialog(tRingDeviceScanActivity);
                tipsDialog2.setTipsText(R.string.str_ble_open);
                tipsDialog2.setOnDialogListener(new MultiCallbackHandler(tRingDeviceScanActivity, 25));
                return tipsDialog2;
            }
        }
    }
}
