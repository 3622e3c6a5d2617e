/*
 * Builds values for the new sport record detail screen on demand, one kind per mode. Mode 0 gives
 * an ActivityHandler for the activity, mode 1 the sport_id extra as a long, and mode 2 the
 * sport_status extra as a boolean. Any other mode gives a LoadingDialog that cannot be cancelled.
 * Each invoke creates or reads anew, and the caller must cast the returned Object to the type of
 * its mode.
 */
package app.sport;

import handlers.ActivityHandler;
import android.app.Dialog;
import android.content.Intent;

import app.dialog.LoadingDialog;
import function.ObjectProvider;

import com.example.test.ui.sport.activity.SportNewRecordDetailActivity;

public final class SportDetailSupplier implements ObjectProvider {
    public final int mode;
    public final SportNewRecordDetailActivity activity;

    public SportDetailSupplier(SportNewRecordDetailActivity sportNewRecordDetailActivity, int mode) {
        this.mode = mode;
        this.activity = sportNewRecordDetailActivity;
    }

    @Override
    public final Object invoke() {
        long id;
        boolean status;
        Intent intent;
        Dialog dialog;
        SportNewRecordDetailActivity sportNewRecordDetailActivity;
        switch (this.mode) {
            case 0:
                sportNewRecordDetailActivity = this.activity;
                return new ActivityHandler(sportNewRecordDetailActivity);
            case 1:
                sportNewRecordDetailActivity = this.activity;
                intent = sportNewRecordDetailActivity.getIntent();
                // With no intent or no extra the id is 0, so callers cannot tell that case from a
                // stored 0.
                id = 0L;
                if (intent != null) {
                    id = intent.getLongExtra("sport_id", 0L);
                }
                // Returned boxed as a Long.
                return id;
            case 2:
                // Defaults to false when the intent or the extra is missing.
                status = false;
                sportNewRecordDetailActivity = this.activity;
                intent = sportNewRecordDetailActivity.getIntent();
                if (intent != null) {
                    status = intent.getBooleanExtra("sport_status", false);
                }
                return status;
            default:
                sportNewRecordDetailActivity = this.activity;
                dialog = new LoadingDialog(sportNewRecordDetailActivity);
                // Back presses and outside taps cannot dismiss it, so code must close it.
                dialog.setCancelable(false);
                return dialog;
        }
    }
}
