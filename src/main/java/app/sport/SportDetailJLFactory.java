/*
 * Builds objects for the JL sport detail activity by type. Types 0 to 2 give a finish-sport tips
 * dialog, a new ActivityHandler, and the "sport_type" extra with 5 as fallback. Any other type
 * builds the presenter and wires it to BLE results: a SportDetailCallback bound to the activity is
 * set on the presenter. The same callback is registered, wrapped in a CommandHandler, with the
 * shared BleResultHelper.
 */
package app.sport;

import handlers.ActivityHandler;
import android.content.Intent;

import app.ble2.BleResultHelper;
import app.ble.CommandHandler;
import app.dialog.TipsDialog;
import app.sport3.SportDetailCallback;
import app.sport3.SportDetailPresenter;
import dialog.DialogDismissListener;
import com.example.test.R;
import com.example.test.ui.sport.activity.SportDetailJLActivity;

public final class SportDetailJLFactory implements function.ObjectProvider {
    public final int type;
    public final SportDetailJLActivity activity;

    public SportDetailJLFactory(SportDetailJLActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        SportDetailJLActivity sportDetailJLActivity = this.activity;
        switch (this.type) {
            case 0: {
                TipsDialog tipsDialog = new TipsDialog(sportDetailJLActivity);
                tipsDialog.setTipsText(R.string.str_finish_sport_legel);
                tipsDialog.setOnDialogListener(new DialogDismissListener(2));
                return tipsDialog;
            }
            case 1: {
                return new ActivityHandler(sportDetailJLActivity);
            }
            case 2: {
                Intent intent = sportDetailJLActivity.getIntent();
                return intent != null ? intent.getIntExtra("sport_type", 5) : 5;
            }
            default: {
                SportDetailPresenter sportDetailPresenter = new SportDetailPresenter(sportDetailJLActivity);
                SportDetailCallback sportDetailCallback = new SportDetailCallback();
                // The callback must hold the activity before results arrive, because the helper
                // delivers them to this callback.
                sportDetailCallback.activity = sportDetailJLActivity;
                sportDetailPresenter.callback = sportDetailCallback;
                BleResultHelper bleResultHelper = BleResultHelper.getInstance();
                CommandHandler commandHandler = new CommandHandler(sportDetailCallback);
                // Each invoke of this case registers a new CommandHandler with the shared helper,
                // so it should run once per activity.
                bleResultHelper.addCallback(commandHandler);
                return sportDetailPresenter;
            }
        }
    }
}
