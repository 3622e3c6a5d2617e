/*
 * Carries drink-reminder replies back to a DrinkReminderPresenter. A non-null DrinkReminderBean is
 * passed to HealthWatcherActivity.updateReminder with 5. An error hides progress and goes to
 * showError. Completion hides progress and resubmits the cached reminder with
 * SettingActionDispatcher(28).
 */
package app.device.presenter;

import com.example.blesdk.bean.function.DrinkReminderBean;
import com.example.test.ui.XXBaseActivity;
import reminder.DrinkReminderPresenter;
import com.example.test.ui.testui.HealthWatcherActivity;

import app.mvp.base.BasePresenter;
import app.device.link.DeviceResultListener;
import contract.ActivityHost;

public final class HealthWatcherCallback implements DeviceResultListener {
    public final DrinkReminderPresenter presenter;

    public HealthWatcherCallback(DrinkReminderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onResult(Object data) {
        DrinkReminderBean bean = (DrinkReminderBean) data;
        // A null result is ignored, and progress stays as it is.
        if (bean != null) {
            ((HealthWatcherActivity) (ActivityHost) this.presenter.baseView).updateReminder(5, bean);
        }
    }

    @Override
    public final void onCode(int code) {
        DrinkReminderPresenter drinkPresenter = this.presenter;
        ((XXBaseActivity) (ActivityHost) drinkPresenter.baseView).hideProgress();
        drinkPresenter.showError(code);
    }

    @Override
    public final void onDone() {
        // Progress is hidden first, so it ends even when cachedReminder is null and nothing is
        // sent.
        DrinkReminderPresenter drinkPresenter = this.presenter;
        ((XXBaseActivity) (ActivityHost) drinkPresenter.baseView).hideProgress();
        DrinkReminderBean bean = drinkPresenter.cachedReminder;
        if (bean != null) {
            BasePresenter.subscribeData(bean, new SettingActionDispatcher(28), new DrinkReminderListener(drinkPresenter, 4));
        }
    }
}
