/*
 * Handles device replies for DrinkReminderPresenter on the health watcher screen. An error hides
 * loading and shows the code. A result is passed to updateReminder with index 3. Completion hides
 * loading and, if the presenter holds a draftReminder, sends it through subscribeData with
 * SettingActionDispatcher(29) and a DrinkReminderListener of mode 5.
 */
package app.device.presenter;

import app.mvp.base.BasePresenter;
import com.example.blesdk.bean.function.DrinkReminderBean;
import com.example.test.ui.XXBaseActivity;
import reminder.DrinkReminderPresenter;
import com.example.test.ui.testui.HealthWatcherActivity;
import app.device.link.DeviceResultListener;

public final class HealthWatcherCallback2 implements DeviceResultListener {
    public final DrinkReminderPresenter presenter;

    public HealthWatcherCallback2(DrinkReminderPresenter drinkReminderPresenter) {
        this.presenter = drinkReminderPresenter;
    }

    @Override
    public final void onCode(int errorCode) {
        ((XXBaseActivity) this.presenter.baseView).hideLoading();
        this.presenter.showError(errorCode);
    }

    @Override
    public final void onDone() {
        ((XXBaseActivity) this.presenter.baseView).hideLoading();
        // Read from the presenter at completion time, so a draft cleared before then means nothing
        // is sent.
        DrinkReminderBean reminderBean = this.presenter.draftReminder;
        if (reminderBean != null) {
            BasePresenter.subscribeData(reminderBean, new SettingActionDispatcher(29), new DrinkReminderListener(this.presenter, 5));
        }
    }

    @Override
    public final void onResult(Object result) {
        DrinkReminderBean drinkReminderBean = (DrinkReminderBean) result;
        // A null result is ignored, and unlike the error and done paths this one does not hide
        // loading.
        if (drinkReminderBean != null) {
            ((HealthWatcherActivity) this.presenter.baseView).updateReminder(3, drinkReminderBean);
        }
    }
}
