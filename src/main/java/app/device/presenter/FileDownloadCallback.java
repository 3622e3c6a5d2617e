/*
 * Passes download events for a dial file to DialPresenterBase. A successful download hands over
 * the file path, progress becomes a percentage, and a failure resets the dial. Notice and wait
 * events are only logged, and start is ignored.
 */
package app.device.presenter;

import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import download.DownloadHolder;
import download.DownloadTask;

public final class FileDownloadCallback extends DownloadHolder {

    public final DialPresenterBase presenter;

    public FileDownloadCallback(DialPresenterBase presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(DownloadTask task) {
        l6_2.c("BaseFilePresenter", "下载完成 " + (task != null ? task.getPath() : null));
        // A null task gives onPathChanged a null path instead of failing.
        String path = task != null ? task.getPath() : null;
        presenter.onPathChanged(path);
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onProgress(int written, int total) {
        // The division is done in float: 512 of 2048 gives 25.0. A total of 0 yields Infinity, or
        // NaN when written is also 0, not an exception.
        float value = (float) written / total * 100;

        l6_2.c("BaseFilePresenter", "下载中：" + value);

        float eventValue = value;
        presenter.onAlphaChanged(eventValue);
    }

    @Override
    public final void onFailure(DownloadTask task, Throwable throwable) {
        l6_2.c(
                "BaseFilePresenter",
                "下载失败：" + (task != null ? task.name : null) + " " +
                        (throwable != null ? throwable.getMessage() : null)
        );
        // Any failure, whatever the throwable, ends in onDialReset after logging.
        presenter.onDialReset();
    }

    @Override
    public final void onNotice(DownloadTask task) {
        l6_2.c("BaseFilePresenter", "下载提示：" + (task != null ? task.name : null) + " ");
    }

    @Override
    public final void onWait(DownloadTask task) {
        l6_2.c("BaseFilePresenter", "下载等待中：" + (task != null ? task.name : null));
    }
}
