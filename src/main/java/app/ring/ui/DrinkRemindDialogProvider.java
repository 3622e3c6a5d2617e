/*
 * Builds, on each invoke, one of three objects for the drink-reminder activity, chosen by the mode
 * fixed at construction. Mode 0 returns the five reminder-interval labels, and mode 1 returns a
 * time picker. Any other mode returns a single-choice interval dialog. Each dialog is wired to a
 * listener bound to the same activity.
 */
package app.ring.ui;

import app.dialog.SingleSelectDialog;
import app.dialog.TimeSelectDialog;
import app.extras.DispatchHandler;
import com.example.test.R;
import com.example.test.ui.testui.TRingDrinkActivity;
import function.ObjectProvider;

import java.util.List;

public final class DrinkRemindDialogProvider implements ObjectProvider {
    public final int mode;
    public final TRingDrinkActivity activity;

    public DrinkRemindDialogProvider(TRingDrinkActivity tRingDrinkActivity, int mode) {
        this.mode = mode;
        this.activity = tRingDrinkActivity;
    }

    @Override
    public final Object invoke() {
        TRingDrinkActivity tRingDrinkActivity = this.activity;
        switch (this.mode) {
            default: {
                // The cast is unchecked, and the entries are whatever the activity's
                // interval-label holder contains when invoke runs.
                SingleSelectDialog singleSelectDialog = new SingleSelectDialog(tRingDrinkActivity, (List) tRingDrinkActivity.getIntervalLabels().getValue());
                // Interval picks are reported to a SwitchListener created with code 5.
                singleSelectDialog.setOnDialogDataListener(new SwitchListener(tRingDrinkActivity, 5));
                return singleSelectDialog;
            }
            case 1: {
                TimeSelectDialog timeSelectDialog = new TimeSelectDialog(tRingDrinkActivity);
                // Time picks are reported to a DispatchHandler created with code 29.
                timeSelectDialog.setOnDialogTimeSelectListener(new DispatchHandler(tRingDrinkActivity, 29));
                return timeSelectDialog;
            }
            // Mode 0 leaves the switch and returns the label list below.
            case 0:
        }
        // The five labels keep this order, so index 0 is 30 minutes and index 4 is 4 hours.
        return kotlin.collections.l_2.f(new String[]{tRingDrinkActivity.getString(R.string.str_remind_duration_30_minutes),
                tRingDrinkActivity.getString(R.string.str_remind_duration_1_hour),
                tRingDrinkActivity.getString(R.string.str_remind_duration_2_hour),
                tRingDrinkActivity.getString(R.string.str_remind_duration_3_hour),
                tRingDrinkActivity.getString(R.string.str_remind_duration_4_hour)});
    }
}
