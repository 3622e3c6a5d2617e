/*
 * Handles the title bar of the alarm editor. The right button publishes the edited alarm on the
 * default EventBus and closes the screen. The back button uses the activity's normal back
 * handling.
 */
package app.device.callback;

import com.example.test.ui.device.activity.AlarmAddActivity;
import com.example.test.ui.model.EventBusBeans;
import listener.TitleListener;
import org.greenrobot.eventbus.EventBus;

public final class AlarmAddListener implements TitleListener {
    public final AlarmAddActivity activity;

    public AlarmAddListener(AlarmAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRightClick() {
        int i = AlarmAddActivity.DEFAULT_VALUE;
        AlarmAddActivity alarmAddActivity = this.activity;
        // This is cleared before the event is built, so the model the event carries already has
        // add set to false.
        alarmAddActivity.getAlarmModel().setAdd(false);
        // The casts assume the helper holds a Number and the time picker a Boolean; any other type
        // throws ClassCastException before anything is posted.
        EventBusBeans.AlarmEvent alarmEvent = new EventBusBeans.AlarmEvent(((Number) alarmAddActivity.getAlarmHelper().getValue()).intValue(), (Boolean) alarmAddActivity.getTimePicker().getValue(), alarmAddActivity.getAlarmModel());
        EventBus eventBus = EventBus.getDefault();
        eventBus.post(alarmEvent);
        alarmAddActivity.finish();
    }

    @Override
    public final void onBackClick() {
        this.activity.onBackPressed();
    }
}
