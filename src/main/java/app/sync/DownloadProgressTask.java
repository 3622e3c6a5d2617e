/*
 * When run, reports one download progress step to FirmwareUpdater.instance as a DOWNLOADING state
 * with a percentage.
 */
package app.sync;

import com.example.test.service.RingOtaService;

public final class DownloadProgressTask implements Runnable {
    public final int total;
    public final int taskId;
    public final int progress;

    public DownloadProgressTask(int taskId, int total, int progress) {
        this.taskId = taskId;
        this.total = total;
        this.progress = progress;
    }

    @Override
    public final void run() {
        int sessionId = FirmwareUpdater.sessionId;
        // A task from another session, one whose taskId differs from FirmwareUpdater.sessionId, is
        // dropped.
        if (this.taskId == sessionId) {
            int total = this.total;
            if (total > 0) {
                // Casting to float first keeps the fraction, so progress 512 of total 2048 gives
                // 25.0; a total of zero or less is skipped.
                FirmwareUpdater.instance.updateState(RingOtaService.State.DOWNLOADING, 0, (float) progress / total * 100.0F);
            }
        }
    }
}
