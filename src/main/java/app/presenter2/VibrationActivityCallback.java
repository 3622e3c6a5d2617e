/*
 * Handles a vibration request for a VibrationPresenter whose view is a TRingVibrationActivity. At
 * start it takes the presenter's current vibration data and, if present, subscribes it with
 * SyncMapperFunction and VibrationSettingHandler. A result hides progress and copies level and
 * count into the activity; an error hides progress and passes a log line to l6_2.c.
 */
package app.presenter2;

import app.ring.listener.VibrationListener;
import com.example.blesdk.bean.function.BrightVibrationBean;
import com.example.test.ui.XXBaseActivity;
import com.example.test.ui.testui.TRingVibrationActivity;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import app.ui.contract.DeviceInfoView2;
import app.mvp.base.BasePresenter;

public final class VibrationActivityCallback implements VibrationListener {
    public final VibrationPresenter presenter;

    public VibrationActivityCallback(VibrationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onStarted2() {
        VibrationPresenter presenter = this.presenter;
        BrightVibrationBean bean = presenter.getVibrationData();
        // Null vibration data means nothing is subscribed.
        if (bean != null) {
            BasePresenter.subscribeData(bean, new SyncMapperFunction(8), new VibrationSettingHandler(presenter, 1));
        }
    }

    @Override
    public final void onResult(Object obj) {
        BrightVibrationBean bean = (BrightVibrationBean) obj;
        VibrationPresenter presenter = this.presenter;
        ((XXBaseActivity) (DeviceInfoView2) presenter.baseView).hideProgress();
        if (bean != null) {
            TRingVibrationActivity tRingVibrationActivity = (TRingVibrationActivity) presenter.baseView;
            tRingVibrationActivity.getClass();
            // The activity keeps its own vibration bean; only the reply's level and count are
            // copied into it before updateDisplay runs.
            tRingVibrationActivity.getVibrationBean().setLevel(bean.getLevel());
            tRingVibrationActivity.getVibrationBean().setCount(bean.getCount());
            tRingVibrationActivity.updateDisplay();
        }
    }

    @Override
    public final void onError(int errorCode) {
        ((XXBaseActivity) (DeviceInfoView2) this.presenter.baseView).hideProgress();
        StringBuilder sb = new StringBuilder("VideoHidCallback errorCode ");
        sb.append(errorCode);
        l6_2.c("DevicePresenter", sb.toString());
    }
}
