/*
 * Keeps seven views of the about screen as final fields, set once by the constructor, which stores
 * each argument as given with no lookup or check of its own. Code that takes any ViewBinding, such
 * as the fallback in BaseFragment.onCreateView, reads the LinearLayout through getRoot.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.example.test.ui.view.ActionItemView;
import com.example.test.ui.view.TitleView;

/** The views of activity_about, looked up by AboutActivity and passed in. */
public final class AboutBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView appLogo;
    public final ActionItemView avHelp;
    public final ActionItemView avPrivacyPol;
    public final ActionItemView avUserPro;
    public final TitleView titleView;
    public final TextView version;

    /**
     * Arguments map one to one onto the same-named fields; the three ActionItemView parameters
     * share a type, so swapping two of them still compiles.
     */
    public AboutBinding(LinearLayout rootView, ImageView appLogo, ActionItemView avHelp, ActionItemView avPrivacyPol, ActionItemView avUserPro, TitleView titleView, TextView version) {
        this.rootView = rootView;
        this.appLogo = appLogo;
        this.avHelp = avHelp;
        this.avPrivacyPol = avPrivacyPol;
        this.avUserPro = avUserPro;
        this.titleView = titleView;
        this.version = version;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
