/*
 * Saves one pushed ring record off the main thread with jb_2.a, passing type, user, count, MAC and
 * name. After that it posts a RingMuslimSaveTask with the same values to
 * RingConnectManager.mainHandler. It is queued by BleDispatchTask on the single-thread executor,
 * so saves run one at a time in arrival order.
 */
package app.sync;

import com.google.android.gms.internal.mlkit_vision_barcode.jb_2;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.example.test.utils.UserSettingsStore;
import com.belsara.xkllmagent.asr.SqlExecutor;

public final class SaveRecordTask implements Runnable {
    public final String userId;
    public final String macAddress;
    public final String deviceName;
    public final int dataType;
    public final int recordCount;
    public final UserSettingsStore service;

    public SaveRecordTask(String userId, String macAddress, String deviceName, int dataType, int recordCount, UserSettingsStore store) {
        this.userId = userId;
        this.macAddress = macAddress;
        this.deviceName = deviceName;
        this.dataType = dataType;
        this.recordCount = recordCount;
        this.service = store;
    }

    @Override
    public final void run() {
        String userId = this.userId;
        String macAddress = this.macAddress;
        String deviceName = this.deviceName;
        int dataType = this.dataType;
        int recordCount = this.recordCount;
        UserSettingsStore service = this.service; {
            try {
                jb_2.a(dataType, userId, recordCount, macAddress, deviceName);
                // The main-thread follow-up is posted only after jb_2.a returns normally, so a
                // failed save never triggers it.
                RingConnectManager.mainHandler.post(new RingMuslimSaveTask(service, userId, macAddress, dataType, recordCount));
            } catch (Exception e) {
                // Any exception from the save or the post is caught and logged with its message,
                // with a "[RingMuslim] save_failed" prefix. Nothing is rethrown, so the executor
                // thread keeps running.
                l6_2.c("RingDeviceConnectService", SqlExecutor.appendText("[RingMuslim] save_failed ", e.getMessage()));
            }

        }
    }
}
