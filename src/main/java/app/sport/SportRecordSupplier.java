/*
 * Builds UI pieces for the sport record list screen. Mode 0 creates a SportRecordAdapter over the
 * activity's item list with history providers registered. Every other mode creates a TipsDialog
 * showing the delete-sport text, whose events go to a MultiAdapter built with the activity and 5.
 * Each call creates new objects, so invoking twice yields two separate adapters or dialogs.
 */
package app.sport;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.example.test.R;
import com.example.test.ui.sport.activity.SportRecordActivity;
import com.example.test.ui.sport.adapter.SportRecordAdapter;

import app.adapter3.MultiAdapter;
import app.config.AppConfig;
import app.dialog.TipsDialog;
import function.ObjectProvider;
import app.main.pager.SportHistoryProvider;

import java.util.List;

public final class SportRecordSupplier implements ObjectProvider {
    public final int mode;
    public final SportRecordActivity activity;

    public SportRecordSupplier(SportRecordActivity sportRecordActivity, int mode) {
        this.mode = mode;
        this.activity = sportRecordActivity;
    }

    @Override
    public final Object invoke() {
        List list;
        BaseProviderMultiAdapter sportRecordAdapter;
        SportRecordActivity sportRecordActivity;
        SportHistoryProvider sportHistoryProvider;
        TipsDialog tipsDialog;
        switch (this.mode) {
            case 0:
                sportRecordActivity = this.activity;
                list = sportRecordActivity.getItemList();
                // The flag is read once per call, so the adapter reflects simple mode as it was
                // when it was built.
                boolean simpleMode = AppConfig.simpleMode;
                sportRecordAdapter = new SportRecordAdapter(list);
                if (!simpleMode) {
                    // Provider 0 is added only outside simple mode, and always before provider 2.
                    sportHistoryProvider = new SportHistoryProvider(0);
                    sportRecordAdapter.addItemProvider(sportHistoryProvider);
                }
                // Provider 2 is registered in both modes.
                sportHistoryProvider = new SportHistoryProvider(2);
                sportRecordAdapter.addItemProvider(sportHistoryProvider);
                return sportRecordAdapter;
            default:
                sportRecordActivity = this.activity;
                tipsDialog = new TipsDialog(sportRecordActivity);
                tipsDialog.setTipsText(R.string.str_del_sport_tips);
                tipsDialog.setOnDialogListener(new MultiAdapter(sportRecordActivity, 5));
                return tipsDialog;
        }
    }
}
