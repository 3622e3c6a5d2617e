/*
 * Handles the title-bar buttons of the alarm-add screen. The right button broadcasts the alarm
 * data on the default EventBus and closes the screen, and the back button defers to the activity's
 * onBackPressed.
 */
package app.ring.ui;

import com.example.test.ui.model.EventBusBeans;
import com.example.test.ui.testui.TringAlarmAddActivity;
import listener.TitleListener;
import org.greenrobot.eventbus.EventBus;

public final class AlarmAddCallbackAdapter implements TitleListener {
    public final TringAlarmAddActivity activity;

    public AlarmAddCallbackAdapter(TringAlarmAddActivity activity) { this.activity = activity; }

    @Override
    public final void onRightClick() {
        // The add flag is set to false before the event is built and posted, so subscribers
        // receive the model with add already false.
        activity.getAlarmModel().setAdd(false);
        EventBusBeans.AlarmEvent event = new EventBusBeans.AlarmEvent(activity.getHourItems(), activity.getTagItems(), activity.getAlarmModel());
        EventBus.getDefault().post(event);
        activity.finish();
    }

    @Override
    public final void onBackClick() {
        activity.onBackPressed();
    }
}
