/*
 * Writes user choices into LongSitJLActivity's reminder bean. A picked option sets the advance
 * index and its duration, and the switch sets the open flag.
 */
package app.device.callback;

import com.example.test.ui.device.activity.LongSitJLActivity;
import com.example.test.ui.device.model.RemindModel;
import app.callback4.RangeCallback;
import listener.SwitchListener;

import java.util.List;

public final class LongSitJlListener implements RangeCallback, SwitchListener {
    public final LongSitJLActivity activity;

    public LongSitJlListener(LongSitJLActivity longSitJLActivity) {
        this.activity = longSitJLActivity;
    }

    @Override
    public final void onRange(int column, int index) {
        int defaultValue = LongSitJLActivity.DEFAULT_VALUE;
        LongSitJLActivity longSitJLActivity = this.activity;
        longSitJLActivity.getReminderBean().setAdvanceIndex(index);
        // The duration is the timeInMinutes of the remindModels entry at the picked index; an
        // index past the end of the list throws IndexOutOfBoundsException. The column argument is
        // not used.
        longSitJLActivity.getReminderBean().setRemindDuration(((RemindModel) ((List) longSitJLActivity.remindModels.getValue()).get(index)).getTimeInMinutes());
        // Views are refreshed after a pick, but not after a switch change.
        longSitJLActivity.refreshViews();
    }

    @Override
    public final void onSwitchChanged(boolean checked) {
        int defaultValue = LongSitJLActivity.DEFAULT_VALUE;
        this.activity.getReminderBean().setOpen(checked);
    }
}
