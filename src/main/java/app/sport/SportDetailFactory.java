/*
 * Builds objects for the sport detail activity by type. Type 0 gives a finish-sport tips dialog,
 * type 1 a new ActivityHandler, and any other type the "sport_type" extra, or 5 when absent. Each
 * call to invoke builds a new object; nothing here caches it.
 */
package app.sport;

import handlers.ActivityHandler;
import android.content.Intent;

import app.dialog.TipsDialog;
import com.example.test.R;
import com.example.test.ui.sport.activity.SportDetailActivity;
import dialog.DialogDismissListener;

public final class SportDetailFactory implements function.ObjectProvider {
    public final int type;
    public final SportDetailActivity activity;

    public SportDetailFactory(SportDetailActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        SportDetailActivity sportDetailActivity = this.activity;
        switch (this.type) {
            case 0: {
                TipsDialog tipsDialog = new TipsDialog(sportDetailActivity);
                tipsDialog.setTipsText(R.string.str_finish_sport_legel);
                // The dialog's listener is a DialogDismissListener built with 2; the same listener
                // setup is used by the JL detail factory.
                tipsDialog.setOnDialogListener(new DialogDismissListener(2));
                return tipsDialog;
            }
            case 1: {
                return new ActivityHandler(sportDetailActivity);
            }
            default: {
                Intent intent = sportDetailActivity.getIntent();
                if (intent != null) {
                    return intent.getIntExtra("sport_type", 5);
                }
                return 5;
            }
        }
    }
}
