/*
 * Creates, by index, the device scan screen's adapter over the activity's device list, or one of
 * two TipsDialogs asking the user to turn on location or Bluetooth. The two dialogs send their
 * button presses to different handlers on the same activity. Any index other than 0 and 1 yields
 * the Bluetooth dialog.
 */
package app.device.callback;

import com.example.test.R;
import com.example.test.ui.device.activity.DeviceScanActivity;
import com.example.test.ui.device.adapter.DeviceScanAdapter;

import app.device.callbacks.MultiPurposeHandler;
import app.dialog.TipsDialog;
import app.data.store.CallbackDispatcher;

public final class DeviceScanDialogProvider implements function.ObjectProvider {

    public final int index;
    public final DeviceScanActivity activity;

    public DeviceScanDialogProvider(DeviceScanActivity deviceScanActivity, int index) {
        this.index = index;
        this.activity = deviceScanActivity;
    }

    @Override
    public final Object invoke() {
        DeviceScanActivity deviceScanActivity = this.activity;
        switch (index) {
            case 0:
                return new DeviceScanAdapter(deviceScanActivity.getDeviceList());
            case 1:
                TipsDialog tipsDialog = new TipsDialog(deviceScanActivity);
                tipsDialog.setTipsText(R.string.str_gps_open);
                // The location prompt uses MultiPurposeHandler with code 21 and the Bluetooth
                // prompt uses CallbackDispatcher with code 9, so their results are handled apart.
                tipsDialog.setOnDialogListener(new MultiPurposeHandler(deviceScanActivity, 21));
                return tipsDialog;
            default:
                TipsDialog tipsDialog2 = new TipsDialog(deviceScanActivity);
                tipsDialog2.setTipsText(R.string.str_ble_open);
                tipsDialog2.setOnDialogListener(new CallbackDispatcher(deviceScanActivity, 9));
                return tipsDialog2;
        }
    }
}
