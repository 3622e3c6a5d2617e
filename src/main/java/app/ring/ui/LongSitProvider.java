/*
 * Supplies three kinds of objects for the long-sit reminder screen, picked by the kind given at
 * construction. Kind 0 builds the five localized reminder duration labels, kind 1 builds a time
 * picker dialog, and any other kind builds a single-choice dialog over the activity's duration
 * labels. The listeners on both dialogs are built around the same activity.
 */
package app.ring.ui;

import app.dialog.SingleSelectDialog;
import app.dialog.TimeSelectDialog;
import function.ObjectProvider;
import com.example.test.R;
import com.example.test.ui.testui.TRingLongSitActivity;

import java.util.List;

public final class LongSitProvider implements ObjectProvider {
    public final int kind;
    public final TRingLongSitActivity activity;

    public LongSitProvider(TRingLongSitActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // function.ObjectProvider
    public final Object invoke() {
        TRingLongSitActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                // The labels go in ascending order of duration, 30 minutes then 1, 2, 3 and 4
                // hours, so a label's position follows its length.
                return kotlin.collections.l_2.f(new String[]{this.activity.getString(R.string.str_remind_duration_30_minutes), this.activity.getString(R.string.str_remind_duration_1_hour), this.activity.getString(R.string.str_remind_duration_2_hour), this.activity.getString(R.string.str_remind_duration_3_hour), this.activity.getString(R.string.str_remind_duration_4_hour)});
            case 1:
                TimeSelectDialog timeSelectDialog = new TimeSelectDialog(this.activity);
                timeSelectDialog.setOnDialogTimeSelectListener(new SwitchListener(this.activity, 11));
                return timeSelectDialog;
            default:
                // Choices come from the activity's own duration labels, and picks go to a
                // ViewActionHandler built with the same activity and code 2.
                SingleSelectDialog singleSelectDialog = new SingleSelectDialog(this.activity, (List) this.activity.getDurationLabels());
                singleSelectDialog.setOnDialogDataListener(new ViewActionHandler(this.activity, 2));
                return singleSelectDialog;
        }
    }
}
