/*
 * Builds one of two single-choice dialogs for the period-cycle settings screen. Type 0 lists the
 * activity's rangeDayOptions and answers through PCycleSettingCallback. Any other type lists its
 * periodDayOptions and answers through MenstrualDaysCallback.
 */
package app.ring.ui;

import app.dialog.SingleSelectDialog;
import function.ObjectProvider;
import com.example.test.ui.testui.TRingPCycleSettingsActivity;

public final class PCycleDialogFactory implements ObjectProvider {
    public final TRingPCycleSettingsActivity activity;
    public final int type;

    public PCycleDialogFactory(TRingPCycleSettingsActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        TRingPCycleSettingsActivity owner = activity;
        // Only 0 is tested, so every non-zero type, including negatives, takes the period-day
        // branch. Each call builds a new dialog from the option values read at that moment.
        switch (type) {
            case 0: {
                SingleSelectDialog dialog = new SingleSelectDialog(owner, owner.rangeDayOptions.getValue());
                dialog.setOnDialogDataListener(new PCycleSettingCallback(owner));
                return dialog;
            }
            default: {
                SingleSelectDialog dialog = new SingleSelectDialog(owner, owner.periodDayOptions.getValue());
                dialog.setOnDialogDataListener(new MenstrualDaysCallback(owner));
                return dialog;
            }
        }
    }
}
