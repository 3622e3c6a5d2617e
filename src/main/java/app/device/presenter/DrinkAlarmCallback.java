/*
 * Listener for one drink-reminder device exchange, reporting to DrinkReminderPresenter. onResult
 * hides loading and updates the HealthWatcherActivity, onDone stores the presenter's lastReminder
 * through subscribeData, and onCode shows the mapped error message. DrinkGoalCallback and
 * DrinkIntervalCallback follow the same pattern with other values and fields.
 */
package app.device.presenter;

import app.mvp.base.BasePresenter;
import com.example.blesdk.bean.function.DrinkReminderBean;
import com.example.test.ui.XXBaseActivity;
import reminder.DrinkReminderPresenter;
import com.example.test.ui.testui.HealthWatcherActivity;
import app.device.link.DeviceResultListener;

public final class DrinkAlarmCallback implements DeviceResultListener {

    public final DrinkReminderPresenter presenter;

    public DrinkAlarmCallback(DrinkReminderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onResult(Object payload) {
        DrinkReminderBean reminderBean = (DrinkReminderBean) payload;

        DrinkReminderPresenter owner = presenter;
        ((XXBaseActivity) owner.baseView).hideLoading();

        if (reminderBean != null) {
            ((HealthWatcherActivity) owner.baseView).updateReminder(
                    2,
                    reminderBean
            );
        }
    }

    @Override
    public final void onDone() {
        DrinkReminderPresenter owner = presenter;
        ((XXBaseActivity) owner.baseView).hideLoading();

        // The stored value is the presenter's lastReminder, not the payload; null skips the store,
        // with loading already hidden.
        DrinkReminderBean reminderBean = owner.lastReminder;
        if (reminderBean != null) {
            BasePresenter.subscribeData(
                    reminderBean,
                    new ErrorHandler(2),
                    new DrinkReminderListener(owner, 8)
            );
        }
    }

    @Override
    public final void onCode(int errorCode) {
        DrinkReminderPresenter owner = presenter;
        ((XXBaseActivity) owner.baseView).hideLoading();
        owner.showError(errorCode);
    }
}
