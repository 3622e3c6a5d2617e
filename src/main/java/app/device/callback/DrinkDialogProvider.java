/*
 * Provides the two dialogs of the drink reminder screen. Index 0 gives a single-choice list of
 * interval values, reported to MultiPurposeHandler with code 23. Any other index gives a time
 * picker, reported to DeviceActionDispatcher with code 20.
 */
package app.device.callback;

import com.example.test.ui.device.activity.DrinkActivity;
import com.google.android.gms.internal.mlkit_vision_common.z6_2;

import java.util.ArrayList;

import app.dialog.SingleSelectDialog;
import app.dialog.TimeSelectDialog;
import app.device.callbacks.MultiPurposeHandler;
import app.util.factory.DeviceActionDispatcher;

public final class DrinkDialogProvider implements function.ObjectProvider {
    public final int index;

    public final DrinkActivity activity;

    public DrinkDialogProvider(DrinkActivity drinkActivity, int index) {
        this.index = index;
        this.activity = drinkActivity;
    }

    @Override
    public final Object invoke() {
        DrinkActivity drinkActivity = this.activity;
        switch (this.index) {
            case 0:
                // Values from 30 up to 360 in steps of 30
                ArrayList arrayList = new ArrayList();
                int i = 30;
                // The loop's end value comes from this call, and it must be reachable from 30 in
                // steps of 30, because the loop stops only when i equals it.
                int last = z6_2.a(30, 360, 30);
                // If the end value is below 30, nothing is added and the dialog opens with an
                // empty list.
                if (30 <= last) {
                    while (true) {

                            arrayList.add(String.valueOf(i));

                        if (i == last) {
                            break;
                        } else {
                            i += 30;
                        }
                    }
                }
                SingleSelectDialog singleSelectDialog = new SingleSelectDialog(drinkActivity, arrayList);
                singleSelectDialog.setOnDialogDataListener(new MultiPurposeHandler(drinkActivity,23));
                return singleSelectDialog;
            default:
                TimeSelectDialog timeSelectDialog = new TimeSelectDialog(drinkActivity);
                timeSelectDialog.setOnDialogTimeSelectListener(new DeviceActionDispatcher(drinkActivity, 20));
                return timeSelectDialog;
        }
    }
}
