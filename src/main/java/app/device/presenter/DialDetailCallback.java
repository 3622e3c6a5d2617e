/*
 * Receives download events for a dial file on behalf of DialInstallPresenter, logging each under
 * the DialDetailPresenter tag. A failure resets the dial through onDialReset. A success passes the
 * downloaded file path through subscribeData with a DialPreviewCallback of mode 1 and
 * SettingActionDispatcher(11).
 */
package app.device.presenter;

import download.DownloadHolder;
import download.DownloadTask;
import app.mvp.base.BasePresenter;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;

public final class DialDetailCallback extends DownloadHolder {
    public final DialInstallPresenter presenter;

    public DialDetailCallback(DialInstallPresenter dialInstallPresenter) {
        this.presenter = dialInstallPresenter;
    }

    @Override
    public final void onFailure(DownloadTask task, Throwable error) {
        // Task and error are each null-checked so the log line always builds, and the reset runs
        // either way.
        l6_2.c("DialDetailPresenter", SqlExecutor.concatTwoValues("下载失败：", task != null ? task.name : null, " ", error != null ? error.getMessage() : null));
        this.presenter.onDialReset();
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onWait(DownloadTask task) {
        l6_2.c("DialDetailPresenter", SqlExecutor.concat("下载等待中：", task != null ? task.name : null));
    }

    @Override
    public final void onProgress(int progress, int total) {
        // Percent is progress over total times 100, e.g. 25 of 200 gives 12.5; the float division
        // means a total of 0 yields Infinity or NaN rather than an exception.
        l6_2.c("DialDetailPresenter", SqlExecutor.appendFloat("下载中：", (float) progress / total * 100.0F));
    }

    @Override
    public final void onNotice(DownloadTask task) {
        l6_2.c("DialDetailPresenter", SqlExecutor.concatWithSuffix("下载提示：", task != null ? task.name : null, " "));
    }

    @Override
    public final void onSuccess(DownloadTask task) {
        l6_2.c("DialDetailPresenter", SqlExecutor.concat("下载完成 ", task != null ? task.getPath() : null));
        // A null task sends a null path into subscribeData.
        String path = task != null ? task.getPath() : null;
        DialInstallPresenter presenter = this.presenter;
        BasePresenter.subscribeData(path, new DialPreviewCallback(presenter, 1), new SettingActionDispatcher(11));
    }
}
