/*
 * Forwards the events of one firmware file transfer to FirmwareUpdater's main handler, tagging
 * each with the file index. A finish posts a DispatchTask with code 7, progress posts a
 * FirmwareProgressTask, and a status posts an UpgradeFailureReporter.
 */
package app.sync;

import android.os.Handler;

import app.ble.ring.DispatchTask;
import app.device.link.ProgressListener;

import java.io.File;

public final class FileDownloadCallback implements ProgressListener {
    public final int index;
    public final File file;

    public FileDownloadCallback(int index, File file) {
        this.index = index;
        this.file = file;
    }

    @Override // app.device.link.ProgressListener
    public final void onFinish() {
        Handler mainHandler = FirmwareUpdater.mainHandler;
        mainHandler.post(new DispatchTask(this.index, this.file, 7));
    }

    @Override // app.device.link.ProgressListener
    public final void onProgress(float f10) {
        FirmwareUpdater.mainHandler.post(new FirmwareProgressTask(this.index, f10));
    }

    @Override // app.device.link.ProgressListener
    public final void onStatus(int status) {
        // Every status value is forwarded; none is filtered here.
        FirmwareUpdater.mainHandler.post(new UpgradeFailureReporter(this.index, status));
    }
}
