/*
 * Moves download events for one request onto FirmwareUpdater.mainHandler, posting one task per
 * event, each tagged with requestId. Success hands the target file and the FirmwareTask to a
 * CallbackTask. Start, cancel and failure post codes 3, 4 and 6, and failure also carries the
 * error. A retry posts nothing.
 */
package app.sync;

import download.DownloadHolder;
import download.DownloadTask;
import java.io.File;
import app.ble.ring.CallbackTask;
import app.ble.ring.DispatchTask;

public final class DownloadListener extends DownloadHolder {
    public final int requestId;
    public final File targetFile;
    public final FirmwareTask listener;

    public DownloadListener(
            int requestId,
            File targetFile,
            FirmwareTask listener) {
        this.requestId = requestId;
        this.targetFile = targetFile;
        this.listener = listener;
    }


    @Override
    public void onSuccess(DownloadTask task) {
        FirmwareUpdater.mainHandler.post(new CallbackTask(requestId, targetFile, listener));
    }

    @Override
    public void onStart() {
        // Codes 3 (paused, which fails the update), 4 (cancel) and 6 (failure) tell the receiving
        // tasks which event happened.
        FirmwareUpdater.mainHandler.post(new BleSyncTask(requestId, 3));
    }

    @Override
    public void onRetry(DownloadTask task) {
    }

    @Override
    public void onCancel(DownloadTask task) {
        FirmwareUpdater.mainHandler.post(new BleSyncTask(requestId, 4));
    }

    @Override
    public void onProgress(int max, int progress) {
        // The arguments are swapped on purpose. The callback receives max first, but
        // DownloadProgressTask takes progress before max.
        FirmwareUpdater.mainHandler.post(new DownloadProgressTask(requestId, progress, max));
    }

    @Override
    public void onFailure(DownloadTask task, Throwable error) {
        FirmwareUpdater.mainHandler.post(new DispatchTask(requestId, error, 6));
    }
}
