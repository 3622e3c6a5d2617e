/*
 * Builds objects for the new sport record screen by type. Type 0 gives the record list adapter
 * with its item providers, type 1 a delete-confirmation tips dialog handled by DispatchHandler
 * code 4, and any other type a new SportRecordPresenter. The adapter is built over the list
 * returned by the activity's getRecordList.
 */
package app.sport;

import app.config.AppConfig;
import app.dialog.TipsDialog;
import app.extras.DispatchHandler;
import app.main.pager.SportHistoryProvider;
import app.sport3.SportRecordPresenter;
import com.example.test.R;
import com.example.test.ui.sport.activity.SportNewRecordActivity;
import com.example.test.ui.sport.adapter.SportNewRecordAdapter;

import java.util.List;

public final class SportNewRecordFactory implements function.ObjectProvider {
    public final int type;
    public final SportNewRecordActivity activity;

    public SportNewRecordFactory(SportNewRecordActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        SportNewRecordActivity sportNewRecordActivity = this.activity;
        switch (this.type) {
            case 0: {
                List recordList = sportNewRecordActivity.getRecordList();
                SportNewRecordAdapter sportNewRecordAdapter = new SportNewRecordAdapter(recordList);
                // JL devices register only the provider built with 1. Other devices register both
                // 0 and 1, so their list can hold either item kind.
                if (AppConfig.isJlDevice) {
                    sportNewRecordAdapter.addItemProvider(new SportHistoryProvider(1));
                } else {
                    sportNewRecordAdapter.addItemProvider(new SportHistoryProvider(0));
                    sportNewRecordAdapter.addItemProvider(new SportHistoryProvider(1));
                }
                return sportNewRecordAdapter;
            }
            case 1: {
                TipsDialog tipsDialog = new TipsDialog(sportNewRecordActivity);
                tipsDialog.setTipsText(R.string.str_del_sport_tips);
                // Deleting is confirmed through DispatchHandler code 4 bound to this activity; the
                // dialog itself only shows the tips text.
                tipsDialog.setOnDialogListener(new DispatchHandler(sportNewRecordActivity, 4));
                return tipsDialog;
            }
            default:
                return new SportRecordPresenter(sportNewRecordActivity);
        }
    }
}
