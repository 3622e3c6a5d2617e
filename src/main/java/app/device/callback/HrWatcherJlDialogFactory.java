/*
 * Builds objects for HrWatcherJlActivity by selector: 0 gives a single-choice dialog of interval
 * strings, 1 a time-picker dialog, and any other value a DrinkWatcherPresenter. The interval list
 * depends on AppConfig.useLongInterval, which is read on each call, so a change to it affects only
 * dialogs built afterwards. Each dialog reports to a handler bound to the same activity. Callers
 * cast the Object to the type their selector yields.
 */
package app.device.callback;

import com.example.test.ui.device.activity.HrWatcherJlActivity;
import com.google.android.gms.internal.mlkit_vision_common.z6_2;
import app.config.AppConfig;
import app.dialog.SingleSelectDialog;
import app.dialog.TimeSelectDialog;
import app.device.callbacks.MultiPurposeHandler;
import app.util.factory.DeviceActionDispatcher;
import function.ObjectProvider;
import reminder.DrinkWatcherPresenter;

import java.util.ArrayList;
import java.util.List;

public final class HrWatcherJlDialogFactory implements ObjectProvider {
    public final int selector;
    public final HrWatcherJlActivity activity;

    public HrWatcherJlDialogFactory(HrWatcherJlActivity hrWatcherJlActivity, int selector) {
        this.selector = selector;
        this.activity = hrWatcherJlActivity;
    }

    @Override // ObjectProvider
    public final Object invoke() {
        HrWatcherJlActivity hrWatcherJlActivity = this.activity;
        switch (this.selector) {
            case 0: {
                int defaultValue = HrWatcherJlActivity.DEFAULT_VALUE;
                List mutableListOf = new ArrayList();
                // With the flag set, the options start at 30; with last at 60 that gives "30",
                // "40", "50", "60".
                if (AppConfig.useLongInterval) {
                    int value = 30;
                    int last = z6_2.a(30, 60, 10);
                    if (30 <= last) {
                        while (true) {
                            mutableListOf.add(String.valueOf(value));
                            if (value == last) {
                                break;
                            }
                            value += 10;
                        }
                    }
                } else {
                    // Otherwise the options start at 10; with last at 60 that gives six entries,
                    // "10" through "60". In both branches a last below the start leaves the list
                    // empty. The loop ends only when value equals last exactly.
                    int last = z6_2.a(10, 60, 10);
                    if (10 <= last) {
                        int value = 10;
                        while (true) {
                            mutableListOf.add(String.valueOf(value));
                            if (value == last) {
                                break;
                            }
                            value += 10;
                        }
                    }
                }
                SingleSelectDialog singleSelectDialog = new SingleSelectDialog(hrWatcherJlActivity, mutableListOf);
                singleSelectDialog.setOnDialogDataListener(new MultiPurposeHandler(hrWatcherJlActivity, 26));
                return singleSelectDialog;
            }
            case 1: {
                int defaultValue = HrWatcherJlActivity.DEFAULT_VALUE;
                TimeSelectDialog timeSelectDialog = new TimeSelectDialog(hrWatcherJlActivity);
                timeSelectDialog.setOnDialogTimeSelectListener(new DeviceActionDispatcher(hrWatcherJlActivity, 23));
                return timeSelectDialog;
            }
            default:
                return new DrinkWatcherPresenter(hrWatcherJlActivity);
        }
    }
}
