/*
 * Handles drink reminder results for BloodSugarStatisticsPresenter. On success it reads the
 * presenter's current DrinkReminderBean and passes it to subscribeData with ActionDispatcher(12)
 * and BloodSugarSyncCallback kind 3. Results and errors hide the view's progress indicator.
 */
package app.presenter2;

import com.example.blesdk.bean.function.DrinkReminderBean;
import com.example.test.ui.XXBaseActivity;
import com.example.test.ui.testui.TRingBloodSugarStatisticsActivity;

import contract.BloodSugarView;
import app.mvp.base.BasePresenter;
import app.ble.BleResultCallback;

/**
 * 饮水
 */
public final class DrinkReminderCallback implements BleResultCallback {
    public final BloodSugarStatisticsPresenter owner;

    public DrinkReminderCallback(BloodSugarStatisticsPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess() {
        BloodSugarStatisticsPresenter presenter = owner;
        // If the presenter holds no DrinkReminderBean, success does nothing, and progress is not
        // hidden on this path.
        DrinkReminderBean drinkReminderBean = presenter.getDrinkReminder();
        if (drinkReminderBean != null) {
            BasePresenter.subscribeData(drinkReminderBean, new ActionDispatcher(12), new BloodSugarSyncCallback(presenter, 3));
        }
    }

    @Override
    public final void onResult(Object result) {
        DrinkReminderBean data = (DrinkReminderBean) result;
        // Progress is hidden for every result, null included. Only non-null data reaches
        // onDrinkReminderData.
        BasePresenter presenter = owner;
        ((XXBaseActivity) (BloodSugarView) presenter.baseView).hideProgress();
        if (data != null) {
            ((TRingBloodSugarStatisticsActivity) presenter.baseView).onDrinkReminderData(data);
        }
    }

    /**
     * An error only hides progress; the view must be an XXBaseActivity reached through
     * BloodSugarView.
     */
    @Override
    public final void onError(int errorCode) {
        ((XXBaseActivity) (BloodSugarView) owner.baseView).hideProgress();
    }
}
