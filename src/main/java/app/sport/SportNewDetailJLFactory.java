/*
 * Builds objects for the new JL sport detail activity by type. Type 0 gives a finish-sport tips
 * dialog whose listener is a DispatchHandler bound to the activity with 3. Type 1 gives a new
 * ActivityHandler. Types 2 and 3 read the "sport_type" and "sport_status" intent extras. Any other
 * type gives a new SportNewDetailPresenter.
 */
package app.sport;

import handlers.ActivityHandler;
import android.content.Intent;

import app.dialog.TipsDialog;
import app.extras.DispatchHandler;
import app.sport3.SportNewDetailPresenter;
import com.example.test.R;
import com.example.test.ui.sport.activity.SportNewDetailJLActivity;

public final class SportNewDetailJLFactory implements function.ObjectProvider {
    public final int type;
    public final SportNewDetailJLActivity activity;

    public SportNewDetailJLFactory(SportNewDetailJLActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        SportNewDetailJLActivity sportNewDetailJLActivity = this.activity;
        switch (this.type) {
            case 0: {
                int sportMode = SportNewDetailJLActivity.sportMode;
                TipsDialog tipsDialog = new TipsDialog(sportNewDetailJLActivity);
                tipsDialog.setTipsText(R.string.str_finish_sport_legel);
                // Confirming this dialog goes through DispatchHandler code 3, tied to this same
                // activity, not through a DialogDismissListener as in the other detail factories.
                tipsDialog.setOnDialogListener(new DispatchHandler(sportNewDetailJLActivity, 3));
                return tipsDialog;
            }
            case 1: {
                int sportMode = SportNewDetailJLActivity.sportMode;
                return new ActivityHandler(sportNewDetailJLActivity);
            }
            case 2: {
                int sportMode = SportNewDetailJLActivity.sportMode;
                Intent intent = sportNewDetailJLActivity.getIntent();
                // Missing intent or extra yields 5, the same fallback the countdown screens use
                // for "sport_type".
                return intent != null ? intent.getIntExtra("sport_type", 5) : 5;
            }
            case 3: {
                int sportMode = SportNewDetailJLActivity.sportMode;
                Intent intent = sportNewDetailJLActivity.getIntent();
                // "sport_status" falls back to 1 here, while the new countdown factory falls back
                // to 5 for the same key.
                return intent != null ? intent.getIntExtra("sport_status", 1) : 1;
            }
            default:
                return new SportNewDetailPresenter(sportNewDetailJLActivity);
        }
    }
}
