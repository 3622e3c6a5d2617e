/*
 * Forwards ProgressListener events to a DialPresenterBase: status as a level change, progress as a
 * percentage, and finish as a dial-saved call.
 */
package app.device.presenter;

import app.device.link.ProgressListener;

public final class DownloadProgressListener implements ProgressListener {

    public final DialPresenterBase presenter;

    public DownloadProgressListener(DialPresenterBase presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onStatus(int status) {
        presenter.onLevelChanged(status);
    }

    @Override
    public final void onProgress(float progress) {
        // A fraction becomes a percentage: 0.42 arrives as 42.0.
        presenter.onScaleChanged(progress * 100);
    }

    @Override
    public final void onFinish() {
        presenter.onDialSaved();
    }
}
