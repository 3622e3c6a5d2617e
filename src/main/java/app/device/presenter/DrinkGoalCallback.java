/*
 * Listener for a drink-reminder device exchange that reports to DrinkReminderPresenter. onResult
 * hands a non-null reminder to the HealthWatcherActivity with the value 4, onDone stores the
 * presenter's syncedReminder through subscribeData, and onCode hides loading and shows the mapped
 * error.
 */
package app.device.presenter;

import app.mvp.base.BasePresenter;
import com.example.blesdk.bean.function.DrinkReminderBean;
import com.example.test.ui.XXBaseActivity;
import reminder.DrinkReminderPresenter;
import com.example.test.ui.testui.HealthWatcherActivity;
import app.device.link.DeviceResultListener;

public final class DrinkGoalCallback implements DeviceResultListener {

    public final DrinkReminderPresenter presenter;

    public DrinkGoalCallback(DrinkReminderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onResult(Object payload) {
        DrinkReminderPresenter owner = presenter;
        DrinkReminderBean reminderBean = (DrinkReminderBean) payload;

        // Unlike DrinkAlarmCallback, this onResult leaves the loading indicator alone; only onDone
        // and onCode hide it.
        if (reminderBean != null) {
            ((HealthWatcherActivity) owner.baseView).updateReminder(
                    4,
                    reminderBean
            );
        }
    }

    @Override
    public final void onDone() {
        DrinkReminderPresenter owner = presenter;
        ((XXBaseActivity) owner.baseView).hideLoading();
        // syncedReminder is stored here with ErrorHandler(0) and DrinkReminderListener tag 6; a
        // null field skips the store.
        DrinkReminderBean reminderBean = owner.syncedReminder;
        if (reminderBean != null) {
            BasePresenter.subscribeData(
                    reminderBean,
                    new ErrorHandler(0),
                    new DrinkReminderListener(owner, 6)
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
