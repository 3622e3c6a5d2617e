/*
 * Builds one of three objects for BoWatcherActivity on each invoke, chosen by the selector fixed
 * at construction. Selector 0 gives a single-choice dialog of interval strings, 1 gives a
 * time-picker dialog, and any other value gives a BoWatcherPresenter. Each dialog is wired to a
 * dispatcher that receives the same activity and a numeric code. Callers must cast the returned
 * Object to the type their selector yields.
 */
package app.device.callback;

import com.example.test.ui.device.activity.BoWatcherActivity;
import com.google.android.gms.internal.mlkit_vision_common.z6_2;
import app.data.store.CallbackDispatcher;
import app.dialog.SingleSelectDialog;
import app.dialog.TimeSelectDialog;
import app.util.factory.DeviceActionDispatcher;
import function.ObjectProvider;
import reminder.BoWatcherPresenter;

import java.util.ArrayList;
import java.util.List;

public final class BoWatcherDialogFactory implements ObjectProvider {
    public final int selector;
    public final BoWatcherActivity activity;

    public BoWatcherDialogFactory(BoWatcherActivity boWatcherActivity, int selector) {
        this.selector = selector;
        this.activity = boWatcherActivity;
    }

    @Override // ObjectProvider
    public final Object invoke() {
        BoWatcherActivity boWatcherActivity = this.activity;
        switch (this.selector) {
            case 0: {
                int defaultMode = BoWatcherActivity.DEFAULT_MODE;
                // Options are strings that step by 5 from 5 up to and including last; with last at
                // 255 that is 51 entries, "5" through "255".
                List mutableListOf = new ArrayList();
                // last value of the progression 5..255 step 5
                int last = z6_2.a(5, 255, 5);
                // A last below 5 leaves the list empty, so the dialog gets no options.
                if (5 <= last) {
                    int value = 5;
                    while (true) {
                        mutableListOf.add(String.valueOf(value));
                        // The loop ends only when value equals last exactly, so last is expected
                        // to lie on the 5-step grid.
                        if (value == last) {
                            break;
                        }
                        value += 5;
                    }
                }
                SingleSelectDialog singleSelectDialog = new SingleSelectDialog(boWatcherActivity, mutableListOf);
                singleSelectDialog.setOnDialogDataListener(new DeviceActionDispatcher(boWatcherActivity, 13));
                return singleSelectDialog;
            }
            case 1: {
                int defaultMode = BoWatcherActivity.DEFAULT_MODE;
                TimeSelectDialog timeSelectDialog = new TimeSelectDialog(boWatcherActivity);
                timeSelectDialog.setOnDialogTimeSelectListener(new CallbackDispatcher(boWatcherActivity, 5));
                return timeSelectDialog;
            }
            default:
                return new BoWatcherPresenter(boWatcherActivity);
        }
    }
}
