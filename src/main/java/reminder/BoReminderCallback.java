package reminder;

import app.ble.BleResultCallback;
import app.device.presenter.SettingOperation;
import app.mvp.base.BasePresenter;
import com.example.blesdk.bean.function.BoReminderBean;
import com.example.test.ui.XXBaseActivity;
import com.example.test.ui.testui.BoReminderActivity;

/**
 * BLE result callback for BoReminderPresenter. Every entry point hides progress first, and each
 * one assumes baseView is an XXBaseActivity.
 */
public final class BoReminderCallback implements BleResultCallback {
    public final BoReminderPresenter presenter;

    public BoReminderCallback(BoReminderPresenter boReminderPresenter) {
        this.presenter = boReminderPresenter;
    }

    @Override
    public void onStarted2() {
        BoReminderPresenter presenter = this.presenter;
        ((XXBaseActivity) presenter.baseView).hideProgress();
        // The pending reminder is pushed with SettingOperation.SetBoReminder; without one, only the progress
        // indicator is cleared.
        BoReminderBean reminder = presenter.reminder;
        if (reminder != null) {
            BasePresenter.subscribeData(reminder, SettingOperation.SetBoReminder.INSTANCE, new BoReminderHandler(this.presenter, 1));
        }
    }

    @Override
    public void onResult(Object obj) {
        BoReminderBean boReminderBean = (BoReminderBean) obj;
        BoReminderPresenter presenter = this.presenter;
        ((XXBaseActivity) presenter.baseView).hideProgress();
        // A null result leaves the view unchanged. Otherwise the activity is updated before the
        // same bean is passed on through SettingOperation.SetBoReminder.
        if (boReminderBean != null) {
            ((BoReminderActivity) presenter.baseView).applyReminder(boReminderBean);
            BasePresenter.subscribeData(boReminderBean, SettingOperation.SetBoReminder.INSTANCE, new BoReminderHandler(this.presenter, 2));
        }
    }

    @Override
    public void onError(int i) {
        BoReminderPresenter presenter = this.presenter;
        ((XXBaseActivity) presenter.baseView).hideProgress();
        presenter.showError(i);
    }
}
