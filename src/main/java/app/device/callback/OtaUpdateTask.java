/*
 * Finishes a firmware upgrade on the OTA screen. Index 0 handles success: it ends the downloading
 * state, fills the progress button to 100%, releases the wake lock and the activity's resources,
 * and calls resetFirmwareInfo on the update service. It then posts a FirmwareEvent and leaves. Any
 * other index handles failure: it releases the same lock and resources, shows the failure toast at
 * most once, re-enables the button as a reinstall prompt and finishes the activity.
 */
package app.device.callback;

import com.example.test.R;
import com.example.test.ui.device.activity.OtaActivity;
import com.example.test.ui.model.EventBusBeans;
import com.example.test.utils.MultiPurposeHolder;
import app.sync.FirmwareUpdateService;

import app.binding2.OtaActivityBinding;

public final class OtaUpdateTask implements Runnable {
    public final int index;
    public final OtaActivity activity;

    public OtaUpdateTask(OtaActivity otaActivity, int index) {
        this.index = index;
        this.activity = otaActivity;
    }

    @Override
    public final void run() {
        OtaActivity otaActivity = this.activity;
        // Index 0 handles a finished upgrade, any other a failed one
        switch (index) {
            case 0:
                otaActivity.setDownloading(false);
                ((OtaActivityBinding) otaActivity.getBindingLazy().getValue()).progressButtonView.setProgress(100.0f);
                ((OtaActivityBinding) otaActivity.getBindingLazy().getValue()).progressButtonView.setText("100%");
                MultiPurposeHolder.getScreenLockHolder().releaseWakeLock();
                otaActivity.releaseResources();
                otaActivity.showToast(R.string.str_upgrade_success);
                FirmwareUpdateService.a().resetFirmwareInfo();
                EventBusBeans.FirmwareEvent firmwareEvent = new EventBusBeans.FirmwareEvent(-1, null);
                pl.d_2.b().e(firmwareEvent);
                otaActivity.onBackPressed();
                return;
            default:
                MultiPurposeHolder.getScreenLockHolder().releaseWakeLock();
                otaActivity.releaseResources();
                // The paused flag guards the toast: if the activity is already paused, no toast is
                // shown, but the button is still reset and the activity still finishes.
                if (!otaActivity.getPaused()) {
                    otaActivity.setPaused(true);
                    otaActivity.showToast(R.string.str_upgrade_fail);
                }
                ((OtaActivityBinding) otaActivity.getBindingLazy().getValue()).progressButtonView.setEnable(true);
                ((OtaActivityBinding) otaActivity.getBindingLazy().getValue()).progressButtonView.setText(otaActivity.getString(R.string.str_reinstall));
                otaActivity.finish();
                return;
        }
    }
}
