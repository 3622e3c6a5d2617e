/*
 * Provides either a heart-rate limit picker or a new HrReminderPresenter for the heart-rate
 * reminder activity. Mode 0 yields the picker, and every other mode yields the presenter.
 */
package app.ring.ui;

import app.dialog.SingleSelectDialog;
import app.sport.MultiCallbackHandler;
import com.example.test.ui.testui.HrReminderActivity;
import function.ObjectProvider;
import reminder.HrReminderPresenter;

import java.util.ArrayList;

public final class HeartRateLimitDialogProvider implements ObjectProvider {
    public final int mode;
    public final HrReminderActivity activity;

    public HeartRateLimitDialogProvider(HrReminderActivity hrReminderActivity, int mode) {
        this.mode = mode;
        this.activity = hrReminderActivity;
    }

    @Override
    public final Object invoke() {
        HrReminderActivity hrReminderActivity = this.activity;
        switch (this.mode) {
            default: {
                HrReminderPresenter hrReminderPresenter = new HrReminderPresenter(hrReminderActivity);
                return hrReminderPresenter;
            }
            case 0:
        }
        ArrayList arrayList = new ArrayList<>();
        // The loop adds "60" through "200" inclusive, which is 141 entries, so index i stands for
        // the value 60 + i.
        int n2 = 60;
        while (n2 < 201) {
            arrayList.add(String.valueOf(n2));
            ++n2;
        }
        SingleSelectDialog singleSelectDialog = new SingleSelectDialog(hrReminderActivity, arrayList);
        // Picks are reported to a MultiCallbackHandler created with code 21 on the activity.
        singleSelectDialog.setOnDialogDataListener(new MultiCallbackHandler(hrReminderActivity, 21));
        return singleSelectDialog;
    }
}
