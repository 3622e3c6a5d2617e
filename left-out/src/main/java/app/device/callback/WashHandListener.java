/*
 * Writes user choices back into WashHandActivity's reminder bean. The switch sets the open flag. A
 * picked position sets the advance index and the reminder length, both taken from the model at
 * that position, and then refreshes the views.
 */
package app.device.callback;

import com.example.test.ui.device.activity.WashHandActivity;
import com.example.test.ui.device.model.RemindModel;

import app.callback4.RangeCallback;
import listener.SwitchListener;

import java.util.List;

public final class WashHandListener implements SwitchListener, RangeCallback {

    public final WashHandActivity activity;

    public WashHandListener(WashHandActivity washHandActivity) {
        this.activity = washHandActivity;
    }

    @Override
    public void onSwitchChanged(boolean checked) {
        this.activity.getReminderBean().setOpen(checked);
    }

    @Override
    public void onRange(int i, int position) {
        WashHandActivity washHandActivity = this.activity;
        washHandActivity.getReminderBean().setAdvanceIndex(position);
        // position must be a valid index into remindModels; for example, position 2 copies that
        // model's minutes into the bean.
        washHandActivity.getReminderBean().setRemindDuration(((RemindModel) ((List) washHandActivity.remindModels.getValue()).get(position)).getTimeInMinutes());
        washHandActivity.updateViews();
    }
}
