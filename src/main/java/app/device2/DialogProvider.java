/*
 * Builds one device-page object per call, chosen by kind. Kinds 0 and 1 give tip dialogs for GPS
 * and Bluetooth, kind 2 the option adapter, kind 3 a disconnect tip, kind 4 a loading dialog, kind
 * 5 a date-order picker and kind 6 a CallbackHandler. Any other kind gives a permission tip. Each
 * call creates a new object against the owning DeviceFragment's context.
 */
package app.device2;

import com.example.test.R;
import com.example.test.ui.device.adapter.DeviceOptionAdapter;

import java.util.ArrayList;

import app.dialog.LoadingDialog;
import app.dialog.OptionPickerDialog;
import app.dialog.PermissionTipDialog;
import app.dialog.TipsDialog;
import function.ObjectProvider;
import app.handler.CallbackHandler;

// 设备页对话框与适配器的提供者
public final class DialogProvider implements ObjectProvider {
    public final int kind;
    public final DeviceFragment owner;
    
    public DialogProvider(DeviceFragment fragment, int kind) {
        this.kind = kind;
        owner = fragment;
    }

    @Override
    public Object invoke() {
        DeviceFragment fragment = owner;
        switch (kind) {
            case 0:
                TipsDialog gpsDialog = new TipsDialog(fragment.getContext2());
                gpsDialog.setTipsText(R.string.str_gps_open);
                gpsDialog.setOnDialogListener(new DeviceOptionListener2(fragment, 0));
                return gpsDialog;
            case 1:
                TipsDialog bleDialog = new TipsDialog(fragment.getContext2());
                bleDialog.setTipsText(R.string.str_ble_open);
                // Confirming the Bluetooth tip runs BluetoothCallback kind 0, which requests the
                // Bluetooth and location permissions.
                bleDialog.setOnDialogListener(new BluetoothCallback(fragment, 0));
                return bleDialog;
            case 2:
                // The fragment's option list is rebuilt and stored first, so the returned adapter
                // wraps the same list that the fragment holds.
                fragment.setOptions(fragment.buildOptionList());
                return new DeviceOptionAdapter(fragment.getOptions());
            case 3:
                TipsDialog disconnectDialog = new TipsDialog(fragment.getContext2());
                disconnectDialog.setTipsText(R.string.str_disconnect_tips);
                // Unlike kinds 0 and 1, no dialog listener is set on this tip.
                return disconnectDialog;
            case 4:
                return new LoadingDialog(fragment.getContext2());
            case 5:
                ArrayList<String> options = new ArrayList<>();
                options.add(fragment.getString(R.string.str_ymd));
                options.add(fragment.getString(R.string.str_dmy));
                options.add(fragment.getString(R.string.str_mdy));
                // The three strings are added in year-month-day, day-month-year, month-day-year
                // order, and the fragment's pending request is passed along. A selection goes to
                // DeviceOptionListener kind 6.
                OptionPickerDialog dateDialog = new OptionPickerDialog(fragment.getContext2(), options, fragment.getPendingRequest());
                dateDialog.setOnOptionSelectListener(new DeviceOptionListener(fragment, 6));
                return dateDialog;
            case 6:
                return new CallbackHandler(fragment);
            default:
                PermissionTipDialog permDialog = new PermissionTipDialog(fragment.getContext2(), 2);
                permDialog.setOnDialogListener(new DevicePermissionAction(fragment, 3));
                // Marked not cancelable, so the usual cancel actions do not close it; its listener
                // is DevicePermissionAction kind 3.
                permDialog.setCancelable(false);
                return permDialog;
        }
    }
}
