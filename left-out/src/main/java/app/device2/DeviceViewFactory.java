/*
 * Builds one UI object for a DeviceScanFragment on each invoke() call, with the type given at
 * construction choosing which: a permission dialog, the scan-icon spin animator, the device list
 * adapter, a loading dialog, or a GPS or Bluetooth prompt dialog. Each call creates a new instance
 * from the fragment's context, binding or device list as they are at that moment.
 */
package app.device2;

import android.animation.ObjectAnimator;

import com.example.test.R;
import com.example.test.ui.device.adapter.DeviceScanAdapter;

import app.adapter2.DelegateAdapter;
import databinding.FragmentDeviceScanBinding;
import app.dialog.LoadingDialog;
import app.dialog.PermissionTipDialog;
import app.dialog.TipsDialog;
import app.dispatch3.ActionDispatcher;
import kotlin.jvm.functions.Function0;

public final class DeviceViewFactory implements Function0 {
    public final int type;
    public final DeviceScanFragment fragment;

    public DeviceViewFactory(DeviceScanFragment deviceScanFragment, int i) {
        this.type = i;
        this.fragment = deviceScanFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                // Made non-cancelable, so back presses and outside touches do not dismiss it.
                PermissionTipDialog permissionTipDialog = new PermissionTipDialog(this.fragment.getContext2(), 2);
                permissionTipDialog.setOnDialogListener(new PresenterBridge(this.fragment, 0));
                permissionTipDialog.setCancelable(false);
                return permissionTipDialog;
            case 1:
                FragmentDeviceScanBinding deviceScanBinding = (FragmentDeviceScanBinding) this.fragment.binding;
                // When the fragment has no binding yet, the animator is still built and returned,
                // but with a null target.
                ObjectAnimator animator = ObjectAnimator.ofFloat(deviceScanBinding != null ? deviceScanBinding.ivHsScanIcon : null, "rotation", 0.0f, 359.0f);
                animator.setDuration(1000L);
                // Mode 1 is ValueAnimator.RESTART and count -1 is INFINITE, so a 0-to-359 degree
                // turn each second repeats until cancelled. Ending at 359 keeps the same angle
                // from showing twice when the turn restarts at 0.
                animator.setRepeatMode(1);
                animator.setRepeatCount(-1);
                return animator;
            case 2:
                return new DeviceScanAdapter(this.fragment.getDevices());
            case 3:
                LoadingDialog loadingDialog = new LoadingDialog(this.fragment.getContext2());
                // 8 is the value of View.GONE.
                loadingDialog.setLoadingVisibility(8);
                return loadingDialog;
            case 4:
                TipsDialog tipsDialog = new TipsDialog(this.fragment.getContext2());
                tipsDialog.setTipsText(R.string.str_gps_open);
                tipsDialog.setOnDialogListener(new ActionDispatcher(this.fragment, 6));
                return tipsDialog;
            // Any type other than 0 to 4, including negative ones, yields the Bluetooth prompt.
            default:
                TipsDialog tipsDialog2 = new TipsDialog(this.fragment.getContext2());
                tipsDialog2.setTipsText(R.string.str_ble_open);
                tipsDialog2.setOnDialogListener(new DelegateAdapter(this.fragment, 9));
                return tipsDialog2;
        }
    }
}
