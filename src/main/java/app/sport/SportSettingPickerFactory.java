/*
 * Builds single-choice dialogs of numeric string options for the sport settings screen. Type 0
 * offers 10 to 180 in steps of 10 and reports through SportSettingListener type 1. Type 1 offers
 * 100 to 1000 in steps of 100 and reports through SportSettingListener type 0. Any other type
 * offers 1 to 10 and reports through a MultiAdapter with code 6. Each invoke creates a fresh
 * option list and dialog.
 */
package app.sport;

import app.adapter3.MultiAdapter;
import app.dialog.SingleSelectDialog;
import com.example.test.ui.sport.activity.SportSettingActivity;
import com.google.android.gms.internal.mlkit_vision_common.z6_2;

import java.util.ArrayList;

public final class SportSettingPickerFactory implements function.ObjectProvider {
    public final int type;
    public final SportSettingActivity activity;

    public SportSettingPickerFactory(SportSettingActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        SportSettingActivity sportSettingActivity = this.activity;
        switch (this.type) {
            case 0: {
                ArrayList options = new ArrayList();
                // last element of the progression 10..180 step 10
                int last = z6_2.a(10, 180, 10);
                // The loop adds values until one equals last, so last must lie on the 10-step
                // grid; with last at 180 this adds "10", "20" up to "180", 18 options.
                if (10 <= last) {
                    int value = 10;
                    while (true) {
                        options.add(String.valueOf(value));
                        if (value == last) {
                            break;
                        }
                        value += 10;
                    }
                }
                SingleSelectDialog singleSelectDialog = new SingleSelectDialog(sportSettingActivity, options);
                // The 10 to 180 picker reports its choice through SportSettingListener with type
                // 1, not 0.
                singleSelectDialog.setOnDialogDataListener(new SportSettingListener(sportSettingActivity, 1));
                return singleSelectDialog;
            }
            case 1: {
                ArrayList options = new ArrayList();
                // last element of the progression 100..1000 step 100
                int last = z6_2.a(100, 1000, 100);
                // Same scheme as above: with last at 1000 the options are "100" through "1000", 10
                // entries.
                if (100 <= last) {
                    int value = 100;
                    while (true) {
                        options.add(String.valueOf(value));
                        if (value == last) {
                            break;
                        }
                        value += 100;
                    }
                }
                SingleSelectDialog singleSelectDialog = new SingleSelectDialog(sportSettingActivity, options);
                // The 100 to 1000 picker reports through SportSettingListener type 0.
                singleSelectDialog.setOnDialogDataListener(new SportSettingListener(sportSettingActivity, 0));
                return singleSelectDialog;
            }
            default: {
                ArrayList options = new ArrayList();
                int value = 1;
                while (true) {
                    // next is computed before the add, so the value is still added before the stop
                    // test: 1 through 10 are added, then next is 11 and the dialog is returned.
                    int next = value + 1;
                    options.add(String.valueOf(value));
                    if (next > 10) {
                        SingleSelectDialog singleSelectDialog = new SingleSelectDialog(sportSettingActivity, options);
                        // Selections from the 1 to 10 list go to a MultiAdapter with code 6
                        // instead of a SportSettingListener.
                        singleSelectDialog.setOnDialogDataListener(new MultiAdapter(sportSettingActivity, 6));
                        return singleSelectDialog;
                    }
                    value = next;
                }
            }
        }
    }
}
