package reminder;

import app.ble.BleResultCallback;
import app.ble2.BleResultHelper;
import app.device.presenter.ErrorPresenter;
import app.device.presenter.SettingOperation;
import app.mvp.base.BasePresenter;
import com.example.blesdk.bean.function.DrinkReminderBean;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;
import contract.BtWatcherView;
import presenter.ReminderView;

/**
 * Acts as its own BLE result callback; detach removes this presenter itself from BleResultHelper.
 */
public final class BoWatcherPresenter extends ErrorPresenter implements BleResultCallback {
    public DrinkReminderBean reminder;

    public BoWatcherPresenter(ReminderView reminderView) {
        super(reminderView);
    }

    @Override
    public void onError(int i) {
        l6_2.c("BoWatcherJlPresenter", SqlExecutor.formatError(i, "errorCode = "));
        ((BtWatcherView) this.baseView).hideProgress();
        showError(i);
    }

    @Override
    public void onStarted2() {
        // Nothing is sent until reminder is set. After that, the start event sends it with
        // SettingOperation.SetBoWatcher.
        DrinkReminderBean drinkReminderBean = this.reminder;
        if (drinkReminderBean != null) {
            BasePresenter.subscribeData(drinkReminderBean, SettingOperation.SetBoWatcher.INSTANCE, new DrinkReminderCallback(this, 0));
        }
    }

    @Override
    public void detach() {
        BleResultHelper.getInstance().removeCallback(this);
    }

    @Override
    public void onResult(Object obj) {
        DrinkReminderBean drinkReminderBean = (DrinkReminderBean) obj;
        BtWatcherView view = (BtWatcherView) this.baseView;
        // Progress is hidden before the null check, so a null result still clears the indicator.
        view.hideProgress();
        if (drinkReminderBean != null) {
            view.showDrinkReminder(drinkReminderBean);
        }
    }
}
