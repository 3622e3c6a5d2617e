/*
 * Holds the settings screen views: a LinearLayout root, the accountSafeAv, backgroudSafe, cacheAv,
 * privacyAv, tempAv and unitAv action item rows, and the title. The views are handed in already
 * found. The constructor only stores them, and getRoot returns the root.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.example.test.ui.view.ActionItemView;
import com.example.test.ui.view.TitleView;

/** The views of activity_setting, looked up by SettingActivity and passed in; each field matches its id. */
public final class SettingBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ActionItemView accountSafeAv;
    public final ActionItemView backgroudSafe;
    public final ActionItemView cacheAv;
    public final ActionItemView privacyAv;
    public final ActionItemView tempAv;
    public final ActionItemView unitAv;
    public final TitleView titleView;

    /**
     * titleView comes last, after six ActionItemView parameters that share one type, so a swapped
     * argument still compiles and binds the wrong row.
     */
    public SettingBinding(LinearLayout rootView, ActionItemView accountSafeAv, ActionItemView backgroudSafe, ActionItemView cacheAv, ActionItemView privacyAv, ActionItemView tempAv, ActionItemView unitAv, TitleView titleView) {
        this.rootView = rootView;
        this.accountSafeAv = accountSafeAv;
        this.backgroudSafe = backgroudSafe;
        this.cacheAv = cacheAv;
        this.privacyAv = privacyAv;
        this.tempAv = tempAv;
        this.unitAv = unitAv;
        this.titleView = titleView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
