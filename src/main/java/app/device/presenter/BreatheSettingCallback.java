/*
 * Handles the outcome of saving a breathe setting for BreatheSettingPresenter: a failure shows the
 * save-failed toast, and a success sends the presenter's breatheBean through subscribeData with
 * SettingActionDispatcher(4) and a SwitchStatusHandler flagged true.
 */
package app.device.presenter;

import app.device.callback.PersonalContract;
import app.mvp.base.BasePresenter;
import com.example.blesdk.bean.function.BreatheBean;
import com.example.test.R;
import com.example.test.ui.device.activity.BreatheSettingActivity;

public final class BreatheSettingCallback implements PersonalContract {
    public final BreatheSettingPresenter presenter;

    public BreatheSettingCallback(BreatheSettingPresenter breatheSettingPresenter) {
        this.presenter = breatheSettingPresenter;
    }

    @Override
    public final void onFailed(int errorCode) {
        ((BreatheSettingActivity) this.presenter.baseView).showToast(R.string.str_save_fail);
    }

    @Override
    public final void onSuccess() {
        BreatheSettingPresenter presenter = this.presenter;
        // Read at success time, so the bean sent is the one the presenter last stored; while it is
        // null nothing is sent.
        BreatheBean data = presenter.breatheBean;
        if (data != null) {
            BasePresenter.subscribeData(data, new SettingActionDispatcher(4), new SwitchStatusHandler(presenter, true));
        }
    }
}
