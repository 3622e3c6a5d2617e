/*
 * Runnable that applies one progress value to FirmwareUpdater on behalf of a session. It acts only
 * for the current session and only when the value moves progress forward.
 */
package app.sync;

import com.example.test.service.RingOtaService;
import com.google.android.gms.internal.mlkit_vision_barcode.pc_2;

public final class FirmwareProgressTask implements Runnable {
    public final int expectedId;
    public final float progress;

    public FirmwareProgressTask(int expectedId, float progress) {
        this.expectedId = expectedId;
        this.progress = progress;
    }

    @Override
    public void run() {
        // NaN fails the comparison and an infinite value exceeds MAX_VALUE, so only finite values
        // from the current sessionId get through.
        if (expectedId == FirmwareUpdater.sessionId &&
                Math.abs(progress) <= Float.MAX_VALUE) {
            float clamped = pc_2.a(progress, 1.0f);
            // Equal or older values are ignored, so progress never goes backwards.
            if (clamped > FirmwareUpdater.instance.getLastProgress()) {
                FirmwareUpdater.instance.setLastProgress(clamped);
                FirmwareUpdater updater = FirmwareUpdater.instance;
                // Each accepted step schedules a CommandTask with code 15 after 90000 ms.
                updater.getTaskQueue().schedule(90000L, new CommandTask(expectedId, 15));
                // The value is reported as a percentage, so 0.42 becomes 42.0.
                updater.updateState(RingOtaService.State.INSTALLING,
                        0, clamped * 100.0f);
            }
        }
    }
}
