/*
 * Builds one of two dialogs for HrWatcherActivity on each invoke. Selector 0 gives a single-choice
 * dialog of interval strings, and any other value gives a time-picker dialog. Each dialog is wired
 * to a handler bound to the same activity.
 */
package app.device.callback;

import com.example.test.ui.device.activity.HrWatcherActivity;
import com.google.android.gms.internal.mlkit_vision_common.z6_2;
import app.dialog.SingleSelectDialog;
import app.dialog.TimeSelectDialog;
import app.device.callbacks.MultiPurposeHandler;
import app.util.factory.DeviceActionDispatcher;
import function.ObjectProvider;

import java.util.ArrayList;
import java.util.List;

public final class HrWatcherDialogFactory implements ObjectProvider {
    public final int selector;
    public final HrWatcherActivity activity;

    public HrWatcherDialogFactory(HrWatcherActivity hrWatcherActivity, int selector) {
        this.selector = selector;
        this.activity = hrWatcherActivity;
    }

    @Override // ObjectProvider
    public final Object invoke() {
        HrWatcherActivity hrWatcherActivity = this.activity;
        switch (this.selector) {
            case 0: {
                int defaultValue = HrWatcherActivity.DEFAULT_VALUE;
                // Strings step by 10 from 10 up to and including last; with last at 60 the list is
                // "10", "20", "30", "40", "50", "60".
                List mutableListOf = new ArrayList();
                // last value of the progression 10..60 step 10
                int last = z6_2.a(10, 60, 10);
                // A last below 10 leaves the list empty. The loop ends only when value equals last
                // exactly, so last is expected to lie on the 10-step grid.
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
                SingleSelectDialog singleSelectDialog = new SingleSelectDialog(hrWatcherActivity, mutableListOf);
                singleSelectDialog.setOnDialogDataListener(new MultiPurposeHandler(hrWatcherActivity, 25));
                return singleSelectDialog;
            }
            // Every selector other than 0, not only 1, yields the time picker.
            default: {
                int defaultValue = HrWatcherActivity.DEFAULT_VALUE;
                TimeSelectDialog timeSelectDialog = new TimeSelectDialog(hrWatcherActivity);
                timeSelectDialog.setOnDialogTimeSelectListener(new DeviceActionDispatcher(hrWatcherActivity, 22));
                return timeSelectDialog;
            }
        }
    }
}
