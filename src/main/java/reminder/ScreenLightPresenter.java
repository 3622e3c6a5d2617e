/*
 * Acts as a BLE result callback for the screen-light setting. onStarted2 saves the brightScreen
 * field through subscribeData, with HealthDetailClickListener(10) and a ScreenLightHandler.
 * onResult applies a non-null BrightScreenBean to ScreenLightActivity. onError hides progress,
 * logs the code and shows the error, and detach unregisters from BleResultHelper.
 */
package reminder;

import app.ble.BleResultCallback;
import app.ble2.BleResultHelper;
import app.device.presenter.ErrorPresenter;
import app.mvp.base.BasePresenter;
import com.example.blesdk.bean.function.BrightScreenBean;
import com.example.test.ui.XXBaseActivity;
import com.example.test.ui.device.activity.ScreenLightActivity;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import presenter.ReminderView;

public final class ScreenLightPresenter extends ErrorPresenter implements BleResultCallback {
    /**
     * Null until a caller sets it; while it is null, onStarted2 saves nothing.
     */
    public BrightScreenBean brightScreen;

    public ScreenLightPresenter(ReminderView reminderView) {
        super(reminderView);
    }

    @Override
    public void onStarted2() {
        BrightScreenBean brightScreenBean = this.brightScreen;
        if (brightScreenBean != null) {
            BasePresenter.subscribeData(brightScreenBean, new HealthDetailClickListener(10), new ScreenLightHandler(this, 0));
        }
    }

    @Override
    public void onError(int i) {
        ((XXBaseActivity) this.baseView).hideProgress();
        l6_2.c("ScreenLightPresenter", "errorCode = " + i);
        showError(i);
    }

    @Override
    public void detach() {
        BleResultHelper.getInstance().removeCallback(this);
    }

    @Override
    public void onResult(Object obj) {
        BrightScreenBean brightScreenBean = (BrightScreenBean) obj;
        // The view must be a ScreenLightActivity for this cast; unlike onError, this path leaves
        // the progress indicator as it is.
        if (brightScreenBean != null) {
            ((ScreenLightActivity) this.baseView).applyBrightScreenBean(brightScreenBean);
        }
    }
}
