/*
 * Handles the ring's replies to heart rate reminder requests for HrReminderPresenter and hides the
 * loading dialog on every outcome. Errors go to presenter.showError. An accepted write passes
 * presenter.reminder on through subscribeData. A read result updates HrReminderActivity and is
 * passed on the same way, with different function and callback tags.
 */
package reminder;

import app.ble.BleResultCallback;

import app.mvp.base.BasePresenter;

import com.example.blesdk.bean.function.HrReminderBean;
import com.example.test.ui.XXBaseActivity;
import com.example.test.ui.testui.HrReminderActivity;

import contract.ActivityHostAlt;

/**
 * 心率提醒响应处理接口
 */
public final class HrReminderResultHandler implements BleResultCallback {
    public final HrReminderPresenter presenter;

    public HrReminderResultHandler(HrReminderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onError(int errorCode) {
        ((XXBaseActivity) ((ActivityHostAlt) this.presenter.baseView)).hideLoading();
        this.presenter.showError(errorCode);
    }

    @Override
    public final void onStarted2() {
        ((XXBaseActivity) ((ActivityHostAlt) this.presenter.baseView)).hideLoading();
        
        // Once the ring accepts a write, the reminder sent is saved, if one exists. Otherwise only
        // loading is hidden.
        HrReminderBean bean = this.presenter.reminder;
        if (bean != null) {
            // Tag 1 with ChartDataFunction(3) marks the write path, while onResult uses tag 2 with
            // ChartDataFunction(4).
            BasePresenter.subscribeData(bean, new ChartDataFunction(3), new HrReminderCallback(this.presenter, 1));
        }
    }

    @Override
    public final void onResult(Object result) {
        HrReminderBean hrReminder = (HrReminderBean) result;
        ((XXBaseActivity) ((ActivityHostAlt) this.presenter.baseView)).hideLoading();
        
        // A null result only hides loading and leaves the activity unchanged.
        if (hrReminder != null) {
            ((HrReminderActivity) ((ActivityHostAlt) this.presenter.baseView)).updateReminder(hrReminder);
            BasePresenter.subscribeData(hrReminder, new ChartDataFunction(4), new HrReminderCallback(this.presenter, 2));
        }
    }
}
