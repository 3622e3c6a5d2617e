/*
 * Relays device replies for HrReminderPresenter to HrReminderActivity, hiding loading first in
 * each callback. A result updates the screen and is passed on through subscribeData with
 * ErrorHandler(8) and HrReminderCallback mode 2. An error shows the code. Completion sends the
 * presenter's pending reminder, if there is one, with ErrorHandler(6) and HrReminderCallback mode
 * 1.
 */
package app.device.presenter;

import app.device.link.DeviceResultListener;
import app.mvp.base.BasePresenter;
import reminder.HrReminderCallback;
import com.example.blesdk.bean.function.HrReminderBean;
import com.example.test.ui.XXBaseActivity;
import com.example.test.ui.testui.HrReminderActivity;

public final class HrReminderCallback2 implements DeviceResultListener {
    public final HrReminderPresenter presenter;

    public HrReminderCallback2(HrReminderPresenter hrReminderPresenter) {
        this.presenter = hrReminderPresenter;
    }

    @Override
    public final void onResult(Object result) {
        HrReminderBean hrReminderBean = (HrReminderBean) result;
        ((XXBaseActivity) this.presenter.baseView).hideLoading();
        // With a null result loading is still hidden, but the screen and the subscription are left
        // unchanged.
        if (hrReminderBean != null) {
            ((HrReminderActivity) this.presenter.baseView).updateReminder(hrReminderBean);
            BasePresenter.subscribeData(hrReminderBean, new ErrorHandler(8), new HrReminderCallback(this.presenter, 2));
        }
    }

    @Override
    public final void onCode(int errorCode) {
        ((XXBaseActivity) this.presenter.baseView).hideLoading();
        this.presenter.showError(errorCode);
    }

    @Override
    public final void onDone() {
        ((XXBaseActivity) this.presenter.baseView).hideLoading();
        // getPendingReminder may return null, in which case completion only hides loading.
        HrReminderBean hrReminderBean = this.presenter.getPendingReminder();
        if (hrReminderBean != null) {
            BasePresenter.subscribeData(hrReminderBean, new ErrorHandler(6), new HrReminderCallback(this.presenter, 1));
        }
    }
}
