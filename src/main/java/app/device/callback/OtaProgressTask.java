/*
 * A Runnable that copies one progress value and its label into the OTA screen's progress button
 * when run. Both values are captured at construction, so each update needs its own task.
 */
package app.device.callback;

import com.example.baselibrary.base.activity.BaseActivity;
import com.example.test.ui.device.activity.OtaActivity;

import app.binding2.OtaActivityBinding;

public final class OtaProgressTask implements Runnable {
    public final OtaActivity activity;
    public final float progress;
    public final String text;

    public OtaProgressTask(OtaActivity otaActivity, float progress, String text) {
        this.activity = otaActivity;
        this.progress = progress;
        this.text = text;
    }

    @Override
    public final void run() {
        OtaActivity otaActivity = this.activity;
        ((OtaActivityBinding) otaActivity.getBindingLazy().getValue()).progressButtonView.setProgress(progress);
        ((OtaActivityBinding) otaActivity.getBindingLazy().getValue()).progressButtonView.setText(text);
    }
}
