/*
 * Supplies, according to the mode given at construction, either a single-choice dialog or a new
 * HealthMonitorPresenter2 bound to the health watcher activity. Mode 0 builds the three-option
 * dialog, and every other mode builds the presenter. Each invoke call creates a new object.
 */
package app.ring.ui;

import app.adapter3.MultiAdapter;
import app.dialog.SingleSelectDialog;
import com.example.test.R;
import com.example.test.ui.testui.HealthWatcherActivity;
import function.ObjectProvider;
import reminder.HealthMonitorPresenter2;

import java.util.ArrayList;

public final class HealthWatcherDialogProvider implements ObjectProvider {
    public final int mode;
    public final HealthWatcherActivity activity;

    public HealthWatcherDialogProvider(HealthWatcherActivity healthWatcherActivity, int mode) {
        this.mode = mode;
        this.activity = healthWatcherActivity;
    }

    @Override
    public final Object invoke() {
        HealthWatcherActivity healthWatcherActivity = this.activity;
        switch (this.mode) {
            default: {
                HealthMonitorPresenter2 healthMonitorPresenter2 = new HealthMonitorPresenter2(healthWatcherActivity);
                return healthMonitorPresenter2;
            }
            case 0:
        }
        // Options by index: 0 is "30", 1 is "60", and 2 is the localized str_ring_screen_light_0
        // text.
        ArrayList arrayList = new ArrayList<>();
        arrayList.add("30");
        arrayList.add("60");
        arrayList.add(healthWatcherActivity.getString(R.string.str_ring_screen_light_0));
        SingleSelectDialog singleSelectDialog = new SingleSelectDialog(healthWatcherActivity, arrayList);
        // Picks are reported to a MultiAdapter created with code 29 on the same activity.
        singleSelectDialog.setOnDialogDataListener(new MultiAdapter(healthWatcherActivity, 29));
        return singleSelectDialog;
    }
}
