/*
 * Saves the schedule editor from its title bar. The right button requires a non-empty title, then
 * stores the typed message in the model, posts a ScheduleEvent on the default EventBus and
 * finishes. The back button runs the activity's back handling.
 */
package app.device.callback;

import com.example.test.R;
import com.example.test.ui.device.activity.ScheduleAddActivity;
import com.example.test.ui.model.EventBusBeans;
import app.binding2.ScheduleAddBinding;
import listener.TitleListener;
import org.greenrobot.eventbus.EventBus;
import toast.ToastUtils;

public final class ScheduleAddListener implements TitleListener {
    public final ScheduleAddActivity activity;

    public ScheduleAddListener(ScheduleAddActivity scheduleAddActivity) {
        this.activity = scheduleAddActivity;
    }

    @Override
    public final void onRightClick() {
        int i = ScheduleAddActivity.DEFAULT_FLAG;
        ScheduleAddActivity scheduleAddActivity = this.activity;
        String scheduleTitle = scheduleAddActivity.getScheduleModel().getScheduleTitle();
        // A null or empty title shows the prompt toast and returns, leaving the model untouched
        // and posting nothing. A title made only of spaces passes, since only length is checked.
        if (scheduleTitle == null || scheduleTitle.length() == 0) {
            ToastUtils.show(R.string.str_input_schedule_title);
            return;
        }
        scheduleAddActivity.getScheduleModel().setAdd(false);
        // The message is copied as a String from scheduleMsgEdit, while the title is read from the
        // model itself.
        scheduleAddActivity.getScheduleModel().setScheduleMsg(((ScheduleAddBinding) scheduleAddActivity.getBindingLazy().getValue()).scheduleMsgEdit.getText().toString());
        // The event carries the edited schedule's list position and the edit flag.
        EventBusBeans.ScheduleEvent scheduleEvent = new EventBusBeans.ScheduleEvent(scheduleAddActivity.getSchedulePosition(), scheduleAddActivity.isEditMode(), scheduleAddActivity.getScheduleModel());
        EventBus eventBus = EventBus.getDefault();
        eventBus.post(scheduleEvent);
        scheduleAddActivity.finish();
    }

    @Override
    public final void onBackClick() {
        this.activity.onBackPressed();
    }
}
