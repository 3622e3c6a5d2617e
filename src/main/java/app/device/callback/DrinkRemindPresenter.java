/*
 * Writes two UI callbacks from the drink-reminder screen into the activity's reminder bean. A
 * switch change sets whether the reminder is open. A range pick stores the chosen index and that
 * model's minutes, then redraws.
 */
package app.device.callback;

import app.callback4.RangeCallback;
import listener.SwitchListener;

import com.example.test.ui.device.activity.DrinkJLActivity;
import com.example.test.ui.device.model.RemindModel;

import java.util.List;

public final class DrinkRemindPresenter implements RangeCallback, SwitchListener {

    public final DrinkJLActivity activity;

    public DrinkRemindPresenter(DrinkJLActivity drinkJLActivity) {
        this.activity = drinkJLActivity;
    }

    @Override // listener.SwitchListener
    public void onSwitchChanged(boolean checked) {
        int drinkDefault = DrinkJLActivity.defaultValue;
        this.activity.getReminderBean().setOpen(checked);
    }

    @Override // app.callback4.RangeCallback
    public void onRange(int type, int index) {
        int drinkDefault = DrinkJLActivity.defaultValue;
        DrinkJLActivity drinkJLActivity = this.activity;
        drinkJLActivity.getReminderBean().setAdvanceIndex(index);
        // index must be a valid position in getRemindModels(). Otherwise get throws here, after
        // setAdvanceIndex has already stored the index and before refreshUi runs.
        drinkJLActivity.getReminderBean().setRemindDuration(((RemindModel) ((List) drinkJLActivity.getRemindModels()).get(index)).getTimeInMinutes());
        drinkJLActivity.refreshUi();
    }
}
