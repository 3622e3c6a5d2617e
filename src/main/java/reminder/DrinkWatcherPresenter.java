/*
 * Acts as a BLE result callback for a drink reminder. onStarted2 saves the reminder field through
 * subscribeData, with HealthDetailClickListener(5) and a DrinkReminderHandler. onResult hides
 * progress and shows a non-null DrinkReminderBean in the view. onError logs, hides progress and
 * shows the error, and detach unregisters from BleResultHelper.
 */
package reminder;

import app.ble.BleResultCallback;
import app.ble2.BleResultHelper;
import app.device.presenter.ErrorPresenter;
import app.mvp.base.BasePresenter;
import com.example.blesdk.bean.function.DrinkReminderBean;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;
import contract.BtWatcherView;
import presenter.ReminderView;

public final class DrinkWatcherPresenter extends ErrorPresenter implements BleResultCallback {
    /**
     * Null until a caller sets it; while it is null, the start event saves nothing.
     */
    public DrinkReminderBean reminder;

    public DrinkWatcherPresenter(ReminderView reminderView) {
        super(reminderView);
    }

    @Override
    public void onError(int i) {
        l6_2.c("HrWatcherJlPresenter", SqlExecutor.formatError(i, "errorCode = "));
        ((BtWatcherView) this.baseView).hideProgress();
        showError(i);
    }

    @Override
    public void onStarted2() {
        DrinkReminderBean drinkReminderBean = this.reminder;
        if (drinkReminderBean != null) {
            BasePresenter.subscribeData(drinkReminderBean, new HealthDetailClickListener(5), new DrinkReminderHandler(this, 0));
        }
    }

    @Override
    public void detach() {
        BleResultHelper.getInstance().removeCallback(this);
    }

    @Override
    public void onResult(Object obj) {
        DrinkReminderBean drinkReminderBean = (DrinkReminderBean) obj;
        // baseView must also be a BtWatcherView, or both this cast and the one in onError throw
        // ClassCastException.
        BtWatcherView view = (BtWatcherView) this.baseView;
        view.hideProgress();
        if (drinkReminderBean != null) {
            view.showDrinkReminder(drinkReminderBean);
        }
    }
}
