/*
 * Builds the dialogs of the JL women's health screen by index: a time picker and several
 * single-choice lists of whole numbers as strings. The time picker and the default list report to
 * WomenHealthJLSettingsHandler, and the index 3 list reports to WomenHealthJLHandler. The 20–40
 * and 2–8 lists go to WomenHealthJLDurationListener with modes 1 and 0. Every list is filled by
 * the same loop: add the value, then step while the next value stays within the upper bound.
 */
package app.device.callback;

import app.dialog.SingleSelectDialog;
import app.dialog.TimeSelectDialog;
import com.example.test.ui.device.activity.WomenHealthJLActivity;

import java.util.ArrayList;

public final class WomenHealthJLDialogProvider implements function.ObjectProvider {
    public final int index;
    public final WomenHealthJLActivity activity;

    public WomenHealthJLDialogProvider(WomenHealthJLActivity womenHealthJLActivity, int index) {
        this.index = index;
        this.activity = womenHealthJLActivity;
    }

    @Override
    public final Object invoke() {
        WomenHealthJLActivity womenHealthJLActivity = this.activity;
        // i starts at 0 and is shared by cases 2 and 3 and the default; since invoke runs only one
        // case, each of those sees 0.
        int i = 0;
        switch (index) {
            case 0:
                TimeSelectDialog timeSelectDialog = new TimeSelectDialog(womenHealthJLActivity);
                timeSelectDialog.setOnDialogTimeSelectListener(new WomenHealthJLSettingsHandler(womenHealthJLActivity));
                return timeSelectDialog;
            case 1:
                // Values 20 to 40
                ArrayList arrayList = new ArrayList();
                int j = 20;
                while (true) {
                    int next = j + 1;
                    arrayList.add(String.valueOf(j));
                    // 20 through 40 inclusive gives 21 entries.
                    if (next <= 40) {
                        j = next;
                    } else {
                        SingleSelectDialog singleSelectDialog = new SingleSelectDialog(womenHealthJLActivity, arrayList);
                        singleSelectDialog.setOnDialogDataListener(new WomenHealthJLDurationListener(womenHealthJLActivity, 1));
                        return singleSelectDialog;
                    }
                }
            case 2:
                // Values 2 to 8
                ArrayList arrayList2 = new ArrayList();
                int k = 2;
                while (true) {
                    int next = k + 1;
                    arrayList2.add(String.valueOf(k));
                    // 2 through 8 inclusive gives 7 entries.
                    if (next <= 8) {
                        k = next;
                    } else {
                        SingleSelectDialog singleSelectDialog2 = new SingleSelectDialog(womenHealthJLActivity, arrayList2);
                        // i is still 0 here, so this list uses mode 0 of the duration listener,
                        // while the 20 to 40 list uses mode 1.
                        singleSelectDialog2.setOnDialogDataListener(new WomenHealthJLDurationListener(womenHealthJLActivity, i));
                        return singleSelectDialog2;
                    }
                }
            case 3:
                // Values 0 to 15
                ArrayList arrayList3 = new ArrayList();
                while (true) {
                    int next = i + 1;
                    arrayList3.add(String.valueOf(i));
                    // 0 through 15 inclusive gives 16 entries.
                    if (next <= 15) {
                        i = next;
                    } else {
                        SingleSelectDialog singleSelectDialog3 = new SingleSelectDialog(womenHealthJLActivity, arrayList3);
                        singleSelectDialog3.setOnDialogDataListener(new WomenHealthJLHandler(womenHealthJLActivity));
                        return singleSelectDialog3;
                    }
                }
            default:
                // Values 0 to 15
                ArrayList arrayList4 = new ArrayList();
                while (true) {
                    int next = i + 1;
                    arrayList4.add(String.valueOf(i));
                    if (next <= 15) {
                        i = next;
                    } else {
                        SingleSelectDialog singleSelectDialog4 = new SingleSelectDialog(womenHealthJLActivity, arrayList4);
                        // Same 16 values as case 3, but choices go to the settings handler, and
                        // every index above 3 lands here.
                        singleSelectDialog4.setOnDialogDataListener(new WomenHealthJLSettingsHandler(womenHealthJLActivity));
                        return singleSelectDialog4;
                    }
                }
        }
    }
}
