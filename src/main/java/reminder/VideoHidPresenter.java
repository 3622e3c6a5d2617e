/*
 * Handles results for a video HID setting as a VideoHidListener. onStarted2 saves the videoHid
 * field through subscribeData, with HealthDetailClickListener(13) and a VideoHidCallback. onResult
 * passes a non-null VideoHidBean to VideoHidActivity.setVideoHidData. onError hides progress, logs
 * and shows the error, and detach unregisters from BleResultHelper.
 */
package reminder;

import app.ble2.BleResultHelper;
import app.device.presenter.ErrorPresenter;
import app.mvp.base.BasePresenter;
import com.example.blesdk.bean.function.VideoHidBean;
import com.example.test.ui.XXBaseActivity;
import com.example.test.ui.device.activity.VideoHidActivity;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import app.ring.listener.VideoHidListener;
import presenter.ReminderView;

public final class VideoHidPresenter extends ErrorPresenter implements VideoHidListener {
    /**
     * Null until a caller sets it; while it is null, the start event saves nothing.
     */
    public VideoHidBean videoHid;

    public VideoHidPresenter(ReminderView reminderView) {
        super(reminderView);
    }

    @Override
    public void onError(int i) {
        ((XXBaseActivity) this.baseView).hideProgress();
        l6_2.c("ScreenLightPresenter", "errorCode = " + i);
        showError(i);
    }

    @Override
    public void onStarted2() {
        VideoHidBean videoHidBean = this.videoHid;
        if (videoHidBean != null) {
            BasePresenter.subscribeData(videoHidBean, new HealthDetailClickListener(13), new VideoHidCallback(this, 0));
        }
    }

    @Override
    public void detach() {
        BleResultHelper.getInstance().removeCallback(this);
    }

    @Override
    public void onResult(Object obj) {
        VideoHidBean videoHidBean = (VideoHidBean) obj;
        // A null result is ignored; otherwise baseView must be a VideoHidActivity, or the cast
        // throws.
        if (videoHidBean != null) {
            ((VideoHidActivity) this.baseView).setVideoHidData(videoHidBean);
        }
    }
}
