/*
 * Writes results from TRingSleepModeActivity's dialogs back into the activity's bright-screen time
 * bean. A picked index becomes the advance index and the time text is refreshed. A switch change
 * only sets the open flag and leaves the text as it is.
 */
package app.ring.ui;

import app.callback4.RangeCallback;
import com.example.test.ui.testui.TRingSleepModeActivity;
import listener.SwitchListener;

public final class SleepModeCallback implements RangeCallback, SwitchListener {
    public final TRingSleepModeActivity activity;

    public SleepModeCallback(TRingSleepModeActivity tRingSleepModeActivity) {
        this.activity = tRingSleepModeActivity;
    }

    @Override // app.callback4.RangeCallback
    public void onRange(int rangeId, int selectedIndex) {
        TRingSleepModeActivity tRingSleepModeActivity = this.activity;
        // Only selectedIndex is used; rangeId is not read.
        tRingSleepModeActivity.getBrightScreenTimeBean().setAdvanceIndex(selectedIndex);
        tRingSleepModeActivity.updateTimeText();
    }

    @Override // listener.SwitchListener
    public void onSwitchChanged(boolean isOpen) {
        this.activity.getBrightScreenTimeBean().setOpen(isOpen);
    }
}
