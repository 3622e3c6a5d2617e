/*
 * On confirm, opens the firmware upgrade screen for a DeviceFragment if the device is connected,
 * bound and charged enough; otherwise it shows a short toast explaining why not. Confirms within
 * 1.2 seconds of the last tap are dropped.
 */
package app.device2;

import android.content.Intent;
import android.widget.Toast;

import com.example.test.R;
import com.example.test.ui.device.activity.OtaActivity;
import com.example.test.utils.AppUtils;

import app.callback4.CancelableCallback;
import app.sync.DeviceConnectService;
import app.sync.FirmwareUpdateService;

public final class OtaUpgradeAction implements CancelableCallback {
    public final DeviceFragment fragment;

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        // Shares AppUtils.lastSyncTime with DeviceOptionListener2, so a recent tap there also
        // drops this confirm. A clock reading earlier than the stored time passes.
        if (System.currentTimeMillis() - AppUtils.lastSyncTime >= 1200L || System.currentTimeMillis() < AppUtils.lastSyncTime) {
            AppUtils.lastSyncTime = System.currentTimeMillis();
            if (DeviceConnectService.getInstance().isConnected() && this.fragment.getBMounted()) {
                // A power of 29 shows the battery toast and stops; 30 or more goes on. Toast
                // length 0 is LENGTH_SHORT.
                if (this.fragment.getDeviceInfoModel().getPower() < 30) {
                    Toast.makeText(this.fragment.getContext2(), R.string.str_ota_battery_limit30, 0).show();
                    return;
                }
                Object lazyInstance = FirmwareUpdateService.Companion.getLazyInstance();
                String downloadUrl = FirmwareUpdateService.a().getFirmwareInfo().getDownloadUrl();
                // A null or empty download URL tells the user the firmware is the latest instead of
                // opening OtaActivity.
                if (downloadUrl == null || downloadUrl.length() == 0) {
                    Toast.makeText(this.fragment.getContext2(), R.string.str_is_latest_version, 0).show();
                    // Clears the upgrading flag on FirmwareUpdateService.a() when no upgrade
                    // screen is opened.
                    FirmwareUpdateService.a().setUpgrading(false);
                } else {
                    this.fragment.startActivity(new Intent(this.fragment.getContext2(), (Class<?>) OtaActivity.class));
                }
            } else {
                // Reached when the service reports no connection or the fragment has no bound
                // device.
                Toast.makeText(this.fragment.getContext2(), R.string.str_device_disconnected, 0).show();
            }
        }
    }

    public OtaUpgradeAction(DeviceFragment deviceFragment) {
        this.fragment = deviceFragment;
    }
}
