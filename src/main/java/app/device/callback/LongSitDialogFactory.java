/*
 * Builds one of two dialogs for LongSitActivity on each invoke. Selector 0 gives a single-choice
 * dialog of interval strings, and any other value gives a time-picker dialog. The two dialogs
 * report to different handler objects, each bound to the same activity.
 */
package app.device.callback;

import com.example.test.ui.device.activity.LongSitActivity;
import com.google.android.gms.internal.mlkit_vision_common.z6_2;
import app.device.callbacks.MultiPurposeHandler;
import app.dialog.SingleSelectDialog;
import app.dialog.TimeSelectDialog;
import app.util.factory.DeviceActionDispatcher;
import function.ObjectProvider;

import java.util.ArrayList;
import java.util.List;

public final class LongSitDialogFactory implements ObjectProvider {
    public final int selector;
    public final LongSitActivity activity;

    public LongSitDialogFactory(LongSitActivity longSitActivity, int selector) {
        this.selector = selector;
        this.activity = longSitActivity;
    }

    @Override // ObjectProvider
    public final Object invoke() {
        LongSitActivity longSitActivity = this.activity;
        switch (this.selector) {
            case 0: {
                int defaultValue = LongSitActivity.DEFAULT_VALUE;
                // Strings step by 30 from 30 up to and including last; with last at 360 that gives
                // twelve entries, "30", "60", and so on through "360".
                List mutableListOf = new ArrayList();
                // last value of the progression 30..360 step 30
                int last = z6_2.a(30, 360, 30);
                // A last below 30 leaves the list empty. The loop ends only when value equals last
                // exactly, so last is expected on the 30-step grid.
                if (30 <= last) {
                    int value = 30;
                    while (true) {
                        mutableListOf.add(String.valueOf(value));
                        if (value == last) {
                            break;
                        }
                        value += 30;
                    }
                }
                SingleSelectDialog singleSelectDialog = new SingleSelectDialog(longSitActivity, mutableListOf);
                singleSelectDialog.setOnDialogDataListener(new MultiPurposeHandler(longSitActivity, 27));
                return singleSelectDialog;
            }
            // Every selector other than 0 yields the time picker.
            default: {
                int defaultValue = LongSitActivity.DEFAULT_VALUE;
                TimeSelectDialog timeSelectDialog = new TimeSelectDialog(longSitActivity);
                timeSelectDialog.setOnDialogTimeSelectListener(new DeviceActionDispatcher(longSitActivity, 24));
                return timeSelectDialog;
            }
        }
    }
}
