/*
 * Listener for a drink-reminder device exchange that reports to DrinkReminderPresenter. A non-null
 * result reaches the HealthWatcherActivity with the value 1. onDone hides loading and stores the
 * presenter's savedReminder, and onCode hides loading and shows the mapped error.
 */
package app.device.presenter;

import app.mvp.base.BasePresenter;
import com.example.blesdk.bean.function.DrinkReminderBean;
import com.example.test.ui.XXBaseActivity;
import reminder.DrinkReminderPresenter;
import com.example.test.ui.testui.HealthWatcherActivity;
import app.device.link.DeviceResultListener;

public final class DrinkIntervalCallback implements DeviceResultListener {
    public final DrinkReminderPresenter presenter;

    public DrinkIntervalCallback(DrinkReminderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onResult(Object payload) {
        DrinkReminderBean reminderBean = (DrinkReminderBean) payload;
        // This onResult never touches the loading indicator, and a null payload does nothing at
        // all.
        if (reminderBean != null) {
            ((HealthWatcherActivity) presenter.baseView)
                    .updateReminder(
                            1,
                            reminderBean
                    );
        }
    }

    @Override
    public final void onDone() {
        DrinkReminderPresenter owner = presenter;
        ((XXBaseActivity) owner.baseView).hideLoading();

        // The store uses the savedReminder field with ErrorHandler(1) and DrinkReminderListener
        // tag 7, and null skips it.
        DrinkReminderBean reminderBean = owner.savedReminder;
        if (reminderBean != null) {
            BasePresenter.subscribeData(
                    reminderBean,
                    new ErrorHandler(1),
                    new DrinkReminderListener(owner, 7)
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
