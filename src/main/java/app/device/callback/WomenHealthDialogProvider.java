/*
 * Builds the three dialogs of the women's health screen by index. Index 0 gives a time picker
 * reporting to WomenHealthHandler. The other two are single-choice lists of whole numbers as
 * strings, reported to DeviceDialogListener with code 10 and to CallbackDispatcher with code 28.
 * Any index other than 0 and 1 gives the second list.
 */
package app.device.callback;

import app.dialog.SingleSelectDialog;
import app.dialog.TimeSelectDialog;
import com.example.test.ui.device.activity.WomenHealthActivity;
import app.data.store.CallbackDispatcher;

import java.util.ArrayList;

public final class WomenHealthDialogProvider implements function.ObjectProvider {
    public final int index;
    public final WomenHealthActivity activity;

    public WomenHealthDialogProvider(WomenHealthActivity womenHealthActivity, int index) {
        this.index = index;
        this.activity = womenHealthActivity;
    }

    @Override
    public final Object invoke() {
        WomenHealthActivity womenHealthActivity = this.activity;
        // First value of the case 1 list; only that case reads i.
        int i = 15;
        switch (index) {
            case 0:
                TimeSelectDialog timeSelectDialog = new TimeSelectDialog(womenHealthActivity);
                timeSelectDialog.setOnDialogTimeSelectListener(new WomenHealthHandler(womenHealthActivity));
                return timeSelectDialog;
            case 1:
                // Values 15 to 60
                ArrayList arrayList = new ArrayList();
                while (true) {
                    int next = i + 1;
                    arrayList.add(String.valueOf(i));
                    // Each pass adds the current value and steps on while the next stays within
                    // 60, so the list holds 15, 16, … 60, which is 46 entries, and stops when next
                    // reaches 61.
                    if (next <= 60) {
                        i = next;
                    } else {
                        SingleSelectDialog singleSelectDialog = new SingleSelectDialog(womenHealthActivity, arrayList);
                        singleSelectDialog.setOnDialogDataListener(new DeviceDialogListener(womenHealthActivity, 10));
                        return singleSelectDialog;
                    }
                }
            default:
                // Values 3 to 15
                ArrayList arrayList2 = new ArrayList();
                int j = 3;
                while (true) {
                    int next = j + 1;
                    arrayList2.add(String.valueOf(j));
                    // Same pattern with an upper bound of 15: the values 3 through 15 give 13
                    // entries.
                    if (next <= 15) {
                        j = next;
                    } else {
                        SingleSelectDialog singleSelectDialog2 = new SingleSelectDialog(womenHealthActivity, arrayList2);
                        singleSelectDialog2.setOnDialogDataListener(new CallbackDispatcher(womenHealthActivity, 28));
                        return singleSelectDialog2;
                    }
                }
        }
    }
}
