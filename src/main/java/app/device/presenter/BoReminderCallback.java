/*
 * Relays device answers about a BO reminder to the BoReminderPresenter that owns it, and each of
 * the three callbacks first hides the loading indicator on the owner's view. onResult shows the
 * received reminder and stores it through subscribeData. onDone stores the presenter's own pending
 * reminder instead, and onCode turns the error code into a message through the owner's showError.
 */
package app.device.presenter;

import reminder.BoReminderPresenter;

import app.device.link.DeviceResultListener;
import app.mvp.base.BasePresenter;
import com.example.blesdk.bean.function.BoReminderBean;
import com.example.test.ui.XXBaseActivity;
import com.example.test.ui.testui.BoReminderActivity;
import okio.internal.a_2;

public final class BoReminderCallback implements DeviceResultListener {

    public final BoReminderPresenter presenter;

    public BoReminderCallback(BoReminderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onResult(Object payload) {
        BoReminderBean reminderBean = (BoReminderBean) payload;
        BoReminderPresenter owner = presenter;
        ((XXBaseActivity) owner.baseView).hideLoading();

        // A null payload only ends the loading indicator. A non-null one is shown on the
        // BoReminderActivity before it is passed to subscribeData with SettingActionDispatcher(0)
        // and a ReminderResultHandler tagged 2.
        if (reminderBean != null) {
            ((BoReminderActivity) owner.baseView).applyReminder(reminderBean);

            BasePresenter.subscribeData(
                    reminderBean,
                    new SettingActionDispatcher(0),
                    new ReminderResultHandler(owner, 2)
            );
        }
    }

    @Override
    public final void onDone() {
        BoReminderPresenter owner = presenter;
        ((XXBaseActivity) owner.baseView).hideLoading();
        // Reads the pending reminder from the presenter, not the payload. It is skipped when null.
        BoReminderBean reminderBean = owner.reminder;
        if (reminderBean != null) {
            BasePresenter.subscribeData(
                    reminderBean,
                    new a_2(29),
                    new ReminderResultHandler(owner, 1)
            );
        }
    }

    @Override
    public final void onCode(int errorCode) {
        BoReminderPresenter owner = presenter;
        ((XXBaseActivity) owner.baseView).hideLoading();
        // The casts in all three callbacks assume the owner's baseView is both an XXBaseActivity
        // and, for onResult, a BoReminderActivity.
        owner.showError(errorCode);
    }
}
