package app.presenter2;

import com.example.blesdk.bean.function.DrinkReminderBean;
import com.example.test.ui.XXBaseActivity;
import com.example.test.ui.testui.TRingBloodSugarStatisticsActivity;

import app.ui.contract.BreatheSyncView;
import app.mvp.base.BasePresenter;
import tokens.DrinkReminderListener;

/**
 * 饮水
 */
public final class DrinkReminderCallback implements DrinkReminderListener {
    public final BloodSugarStatisticsPresenter owner;

    public DrinkReminderCallback(BloodSugarStatisticsPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess() {
        // If the presenter holds a drinkReminder, it is passed to subscribeData; otherwise success
        // does nothing.
        BloodSugarStatisticsPresenter presenter = owner;
        DrinkReminderBean drinkReminderBean = presenter.drinkReminder;
        if (drinkReminderBean != null) {
            BasePresenter.subscribeData(drinkReminderBean, new ActionDispatcher(12), new BloodSugarSyncCallback(presenter, 3));
        }
    }

    @Override
    public final void onResult(Object result) {
        DrinkReminderBean data = (DrinkReminderBean) result;
        // Progress is hidden for every result, null included. Only non-null data reaches
        // onReminderData.
        BasePresenter presenter = owner;
        ((XXBaseActivity) (BreatheSyncView) presenter.baseView).hideProgress();
        if (data != null) {
            ((TRingBloodSugarStatisticsActivity) (BreatheSyncView) presenter.baseView).onReminderData(data);
        }
    }

    /**
     * Failure only hides progress; nothing is logged.
     */
    @Override
    public final void onError(int errorCode) {
        ((XXBaseActivity) (BreatheSyncView) owner.baseView).hideProgress();
    }
}
