/*
 * On the title bar's right button, gathers the on/off states of the four reminder rows and posts
 * them together as one WomenHealthRemindEvent on the default EventBus, then leaves through the
 * back handling. The back button leaves without posting.
 */
package app.device.callback;

import com.example.test.ui.device.activity.MensRemindModelActivity;
import com.example.test.ui.model.EventBusBeans;
import app.binding2.MensRemindModelBinding;
import listener.TitleListener;
import org.greenrobot.eventbus.EventBus;

public final class MensRemindListener implements TitleListener {
    public final MensRemindModelActivity activity;

    public MensRemindListener(MensRemindModelActivity mensRemindModelActivity) {
        this.activity = mensRemindModelActivity;
    }

    @Override
    public final void onRightClick() {
        int i = MensRemindModelActivity.DEFAULT_VALUE;
        MensRemindModelActivity mensRemindModelActivity = this.activity;
        // The order matters: the event constructor takes the mensRemind, ovulationRemind,
        // ovulationHighRemind and ovulationFinishRemind states in this sequence.
        boolean itemOpen = ((MensRemindModelBinding) mensRemindModelActivity.getBindingLazy().getValue()).mensRemind.getItemOpen();
        MensRemindModelBinding binding = (MensRemindModelBinding) mensRemindModelActivity.getBindingLazy().getValue();
        boolean itemOpen2 = binding.ovulationRemind.getItemOpen();
        boolean itemOpen3 = ((MensRemindModelBinding) mensRemindModelActivity.getBindingLazy().getValue()).ovulationHighRemind.getItemOpen();
        boolean itemOpen4 = ((MensRemindModelBinding) mensRemindModelActivity.getBindingLazy().getValue()).ovulationFinishRemind.getItemOpen();
        EventBusBeans.WomenHealthRemindEvent womenHealthRemindEvent = new EventBusBeans.WomenHealthRemindEvent(itemOpen, itemOpen2, itemOpen3, itemOpen4);
        EventBus eventBus = EventBus.getDefault();
        eventBus.post(womenHealthRemindEvent);
        // This calls onBackPressed rather than finish, so any back handling the activity overrides
        // also runs after a save.
        mensRemindModelActivity.onBackPressed();
    }

    @Override
    public final void onBackClick() {
        this.activity.onBackPressed();
    }
}
