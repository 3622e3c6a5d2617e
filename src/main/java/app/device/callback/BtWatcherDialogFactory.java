/*
 * Builds one of three objects for BtWatcherActivity on each invoke, chosen by the selector fixed
 * at construction. Selector 0 gives a single-choice dialog of interval strings, 1 gives a
 * time-picker dialog, and any other value gives a HealthMonitorPresenter. The two dialogs report
 * to different handler objects, each bound to the same activity. Callers cast the returned Object
 * to the type their selector yields.
 */
package app.device.callback;

import com.example.test.ui.device.activity.BtWatcherActivity;
import com.google.android.gms.internal.mlkit_vision_common.z6_2;
import app.data.store.CallbackDispatcher;
import app.device.callbacks.MultiPurposeHandler;
import app.dialog.SingleSelectDialog;
import app.dialog.TimeSelectDialog;
import function.ObjectProvider;
import reminder.HealthMonitorPresenter;

import java.util.ArrayList;
import java.util.List;

public final class BtWatcherDialogFactory implements ObjectProvider {
    public final int selector;
    public final BtWatcherActivity activity;

    public BtWatcherDialogFactory(BtWatcherActivity btWatcherActivity, int selector) {
        this.selector = selector;
        this.activity = btWatcherActivity;
    }

    @Override // ObjectProvider
    public final Object invoke() {
        BtWatcherActivity btWatcherActivity = this.activity;
        switch (this.selector) {
            case 0: {
                int defaultValue = BtWatcherActivity.DEFAULT_VALUE;
                // Options are strings that step by 5 from 5 up to and including last; with last at
                // 255 that gives 51 entries, "5" through "255".
                List mutableListOf = new ArrayList();
                // last value of the progression 5..255 step 5
                int last = z6_2.a(5, 255, 5);
                // A last below 5 leaves the list empty. The loop ends only when value equals last
                // exactly, so last is expected to lie on the 5-step grid.
                if (5 <= last) {
                    int value = 5;
                    while (true) {
                        mutableListOf.add(String.valueOf(value));
                        if (value == last) {
                            break;
                        }
                        value += 5;
                    }
                }
                SingleSelectDialog singleSelectDialog = new SingleSelectDialog(btWatcherActivity, mutableListOf);
                singleSelectDialog.setOnDialogDataListener(new CallbackDispatcher(btWatcherActivity, 6));
                return singleSelectDialog;
            }
            case 1: {
                int defaultValue = BtWatcherActivity.DEFAULT_VALUE;
                TimeSelectDialog timeSelectDialog = new TimeSelectDialog(btWatcherActivity);
                timeSelectDialog.setOnDialogTimeSelectListener(new MultiPurposeHandler(btWatcherActivity, 20));
                return timeSelectDialog;
            }
            default:
                return new HealthMonitorPresenter(btWatcherActivity);
        }
    }
}
