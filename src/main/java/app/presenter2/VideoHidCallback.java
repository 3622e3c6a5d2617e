/*
 * Handles video HID setting results for TRingDevicePresenter. Success re-reads the presenter's
 * VideoHidBean and submits it through subscribeData with ChartDataLoader(21) and
 * SettingResultHandler kind 1. A non-null result updates the DeviceOptionsFragment option, and an
 * error hides progress and logs the code.
 */
package app.presenter2;

import com.example.blesdk.bean.function.VideoHidBean;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;

import app.ui.contract.NotificationSyncView;
import app.ring.listener.VideoHidListener;
import app.mvp.base.BasePresenter;
import base.BaseMvpFragment;
import app.ring.ui.DeviceOptionsFragment;

public final class VideoHidCallback implements VideoHidListener {

    public final TRingDevicePresenter owner;

    public VideoHidCallback(TRingDevicePresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess() {
        TRingDevicePresenter presenter = owner;
        VideoHidBean videoHidBean = presenter.getVideoHid();
        // When the presenter holds no VideoHidBean, success does nothing.
        if (videoHidBean != null) {
            BasePresenter.subscribeData(videoHidBean, new ChartDataLoader(21), new SettingResultHandler(presenter, 1));
        }
    }

    @Override
    public final void onResult(Object result) {
        VideoHidBean data = (VideoHidBean) result;
        if (data != null) {
            ((DeviceOptionsFragment) owner.baseView).updateVideoHidOption(data);
        }
    }

    @Override
    public final void onError(int errorCode) {
        ((BaseMvpFragment) (NotificationSyncView) owner.baseView).hideProgress();
        l6_2.c("DevicePresenter", "VideoHidCallback errorCode " + errorCode);
    }
}
