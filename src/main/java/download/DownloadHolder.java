package download;

/**
 * Receives the events of one {@link DownloadTask}. Every callback runs on the download thread;
 * subclasses override the ones they need.
 */
public abstract class DownloadHolder {

    /** The task was handed to the download thread and waits to run. */
    public void onWait(DownloadTask task) {
    }

    /** The download was paused; a task here never pauses, so it does not call this. */
    public void onStart() {
    }

    /** Bytes written so far, then the total length (-1 when the server gives none). */
    public void onProgress(int current, int total) {
    }

    public void onNotice(DownloadTask task) {
    }

    public void onRetry(DownloadTask task) {
    }

    /** The file is complete at {@link DownloadTask#getPath()}. */
    public void onSuccess(DownloadTask task) {
    }

    public void onCancel(DownloadTask task) {
    }

    public void onFailure(DownloadTask task, Throwable error) {
    }
}
