package app.account;

import com.example.test.R;
import com.example.test.ui.mine.activity.SettingActivity;
import com.example.test.utils.AppUtils;

import app.adapter2.DelegateAdapter;

import app.dialog.TipsDialog;

import ck.a_2;

/**
 * Creates one object for SettingActivity, chosen by defaultValue. SettingPresenter uses 0 for its
 * ring unit-setting presenter (app.callback2.SettingPresenter).
 */
public final class SettingDialogFactory implements a_2 {

    public final int defaultValue;
    public final SettingActivity activity;

    public SettingDialogFactory(SettingActivity activity, int defaultValue) {
        this.defaultValue = defaultValue;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        SettingActivity activity = this.activity;
        int i = defaultValue;
        switch (i) {
            case 0: {
                return new app.callback2.SettingPresenter(activity);
            }
            // 1 builds the clear-cache tip with its listener attached.
            case 1: {
                int value = SettingActivity.DEFAULT_VALUE;
                TipsDialog tipsDialog = new TipsDialog(activity);
                tipsDialog.setTipsText(R.string.str_clear_cache_tips);
                tipsDialog.setOnDialogListener(
                        new DelegateAdapter(activity, 25));
                return tipsDialog;
            }
            // Any value other than 0 or 1 returns the language dialog.
            default: {
                int value = SettingActivity.DEFAULT_VALUE;
                return AppUtils.createLanguageDialog(activity);
            }
        }
    }
}
