/*
 * Handles a click on the ring firmware-update button. With no matching firmware task it starts a
 * check. With one, it ignores the click during an update and reports the device busy if any sync
 * is active or cancelled. Otherwise, once the connection manager is ready, it starts a new session
 * that validates the offer and downloads it.
 */
package app.device.callback;

import android.view.View;

import app.sync.DeviceSyncSession;
import app.sync.FirmwareDownloadTask;
import app.sync.FirmwareUpdater;
import app.sync.FirmwareTask;
import app.sync.Offer;
import app.sync.RingConnectManager;
import app.sync.RingSyncService;

import com.example.test.R;
import com.example.test.service.RingOtaService;
import com.example.test.ui.device.activity.RingOtaActivity;

public final class RingOtaClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        int initialFlag = RingOtaActivity.INITIAL_FLAG;
        FirmwareUpdater firmwareUpdater = FirmwareUpdater.instance;
        if (firmwareUpdater.getMatchingTask() != null) {
            if (firmwareUpdater.isUpdating()) {
                return;
            }
            Object companion = RingSyncService.Companion;
            // A sync in progress or cancelled, or an active RingSyncService history sync, reports the device as busy
            // instead of starting.
            if (RingSyncService.Companion.getLazyInstance().syncActive || DeviceSyncSession.syncing || DeviceSyncSession.cancelled) {
                firmwareUpdater.updateState(RingOtaService.State.FAILED, R.string.ring_ota_device_busy, 0.0f);
                return;
            }
            // The matching task is read again here. If it is now null, or the connection is not
            // ready, control falls through to the info-missing failure.
            FirmwareTask offer = firmwareUpdater.getMatchingTask();
            if (offer != null) {
                RingConnectManager connectManager = RingConnectManager.INSTANCE;
                if (RingConnectManager.ready) {
                    // The shared counter is incremented before use, so both validateFirmware and
                    // the download task get the new number. For example, sessionId 4 becomes 5 and
                    // both receive 5.
                    int session = FirmwareUpdater.sessionId + 1;
                    FirmwareUpdater.sessionId = session;
                    firmwareUpdater.validateFirmware(offer, session, new FirmwareDownloadTask(offer, session));
                    return;
                }
            }
            firmwareUpdater.updateState(RingOtaService.State.FAILED, R.string.ring_ota_info_missing, 0.0f);
            return;
        }
        firmwareUpdater.checkFirmware();
    }
}
