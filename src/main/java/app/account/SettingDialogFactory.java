package app.account;

import com.example.test.R;
import com.example.test.ui.mine.activity.SettingActivity;
import com.example.test.utils.CacheUtils;

import app.adapter2.DelegateAdapter;

import app.dialog.TipsDialog;

import kotlin.jvm.functions.Function0;

/**
 * Creates one object for SettingActivity, chosen by kind. SettingPresenter uses 0 for its
 * ring unit-setting presenter (app.callback2.SettingPresenter).
 */
public final class SettingDialogFactory implements Function0<Object> {

    public final int kind;
    public final SettingActivity activity;

    public SettingDialogFactory(SettingActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        SettingActivity activity = this.activity;
        int i = kind;
        switch (i) {
            case 0: {
                return new app.callback2.SettingPresenter(activity);
            }
            // 1 builds the clear-cache tip with its listener attached.
            case 1: {
                int value = SettingActivity.defaultCode;
                TipsDialog tipsDialog = new TipsDialog(activity);
                tipsDialog.setTipsText(R.string.str_clear_cache_tips);
                tipsDialog.setOnDialogListener(
                        new DelegateAdapter(activity, 25));
                return tipsDialog;
            }
            // Any value other than 0 or 1 returns the size of the app's caches as text.
            default: {
                int value = SettingActivity.defaultCode;
                return CacheUtils.getTotalCacheSize(activity);
            }
        }
    }
}
