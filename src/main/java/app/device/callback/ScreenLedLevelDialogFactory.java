/*
 * Supplies three things for ScreenLedLevelActivity by selector: 0 gives the list of level labels,
 * 1 a single-choice dialog over the activity's level options, and any other value a
 * ScreenLedLightPresenter. Each call builds a new object.
 */
package app.device.callback;

import com.example.test.R;
import com.example.test.ui.device.activity.ScreenLedLevelActivity;
import app.dialog.SingleSelectDialog;
import reminder.ScreenLedLightPresenter;
import function.ObjectProvider;

import java.util.ArrayList;
import java.util.List;

public final class ScreenLedLevelDialogFactory implements ObjectProvider {
    public final int selector;
    public final ScreenLedLevelActivity activity;

    public ScreenLedLevelDialogFactory(ScreenLedLevelActivity screenLedLevelActivity, int selector) {
        this.selector = selector;
        this.activity = screenLedLevelActivity;
    }

    @Override // ObjectProvider
    public final Object invoke() {
        ScreenLedLevelActivity screenLedLevelActivity = this.activity;
        switch (this.selector) {
            case 0: {
                int defaultFlag = ScreenLedLevelActivity.DEFAULT_FLAG;
                // List position i holds the string str_ring_screen_light_i, so a chosen position
                // matches the resource suffix, from 0 to 3.
                List<String> levels = new ArrayList<>();
                levels.add(screenLedLevelActivity.getString(R.string.str_ring_screen_light_0));
                levels.add(screenLedLevelActivity.getString(R.string.str_ring_screen_light_1));
                levels.add(screenLedLevelActivity.getString(R.string.str_ring_screen_light_2));
                levels.add(screenLedLevelActivity.getString(R.string.str_ring_screen_light_3));
                return levels;
            }
            case 1: {
                int defaultFlag = ScreenLedLevelActivity.DEFAULT_FLAG;
                // getLevelOptions() is cast to a raw List. If it is the list from selector 0, the
                // dialog shows those four labels in the same order.
                SingleSelectDialog singleSelectDialog = new SingleSelectDialog(screenLedLevelActivity, (List) screenLedLevelActivity.getLevelOptions());
                singleSelectDialog.setOnDialogDataListener(new MultiCallback(screenLedLevelActivity, 6));
                return singleSelectDialog;
            }
            default:
                return new ScreenLedLightPresenter(screenLedLevelActivity);
        }
    }
}
