/*
 * Builds one of two objects for BoReminderActivity, chosen by type. Type 0 makes a single-select
 * dialog of numeric strings, and any other type makes a BoReminderPresenter for the activity.
 */
package app.ring.ui;

import app.dialog.SingleSelectDialog;
import app.extras.DispatchHandler;
import function.ObjectProvider;
import com.example.test.ui.testui.BoReminderActivity;
import reminder.BoReminderPresenter;

import java.util.ArrayList;

public final class BoReminderDialogFactory implements ObjectProvider {
    public final int type;
    public final BoReminderActivity activity;

    public BoReminderDialogFactory(BoReminderActivity boReminderActivity, int type) {
        this.type = type;
        this.activity = boReminderActivity;
    }

    @Override
    public final Object invoke() {
        BoReminderActivity boReminderActivity = this.activity;
        switch (this.type) {
            case 0: {
                ArrayList arrayList = new ArrayList();
                // Offers the ten strings 90 through 99; the strict bound leaves out 100.
                for (int value = 90; value < 100; value++) {
                    arrayList.add(String.valueOf(value));
                }
                SingleSelectDialog singleSelectDialog = new SingleSelectDialog(boReminderActivity, arrayList);
                // Selections go to a DispatchHandler built with the same activity and code 23.
                singleSelectDialog.setOnDialogDataListener(new DispatchHandler(boReminderActivity, 23));
                return singleSelectDialog;
            }
            default:
                return new BoReminderPresenter(boReminderActivity);
        }
    }
}
