/*
 * Builds typed references to the login screen's views: a title, two InputViews for account and
 * password, a logo, a login button and three text links. Only the inflate path exists. The layout
 * is inflated without attaching and added to the parent if asked, then eight ids are resolved with
 * findViewById in a fixed order. Any null ends the labeled block and raises an exception naming
 * that id; otherwise the constructor gets every view and the root cast to LinearLayout.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.example.test.ui.view.InputView;
import com.example.test.ui.view.TitleView;

/** The views of activity_login; each field is the view of the same-named id. */
public final class LoginBinding implements ViewBinding {
    /**
     * Public, and also returned by getRoot, which widens it to View.
     */
    public final LinearLayout rootView;
    public final TitleView titleView;
    public final InputView accountInput;
    public final ImageView appLogo;
    public final Button btnLogin;
    public final InputView pwInput;
    public final TextView tvForgetPw;
    public final TextView tvHasNotAccount;
    public final TextView tvReadProtocol;

    public LoginBinding(LinearLayout rootView, TitleView titleView, InputView accountInput, ImageView appLogo, Button btnLogin, InputView pwInput, TextView tvForgetPw, TextView tvHasNotAccount, TextView tvReadProtocol) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.accountInput = accountInput;
        this.appLogo = appLogo;
        this.btnLogin = btnLogin;
        this.pwInput = pwInput;
        this.tvForgetPw = tvForgetPw;
        this.tvHasNotAccount = tvHasNotAccount;
        this.tvReadProtocol = tvReadProtocol;
    }

    /**
     * Returns View, not LinearLayout, so callers that want the layout type read rootView.
     */
    @Override
    public View getRoot() {
        return rootView;
    }

    public static LoginBinding inflate(LayoutInflater inflater) {
        // A null parent with no attach: no layout params come from a parent, and addView is never
        // called.
        return inflate(inflater, null, false);
    }

    /** Inflates activity_login; a missing view ends in an exception that names its id. */
    public static LoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // False keeps the inflater from attaching, so the returned view is always the inflated
        // layout, not the parent; attaching happens only through addView below.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        // Id of the lookup in progress; after a break, it is the id of the first view not found.
        int id;
        missing: {
            id = R.id.titleView;
            // The generic findViewById result is cast to TitleView on assignment, so another class
            // under this id throws ClassCastException, not the missing-view exception.
            TitleView titleView = root.findViewById(id);
            if (titleView == null) {
                break missing;
            }
            id = R.id.accountInput;
            InputView accountInput = root.findViewById(id);
            if (accountInput == null) {
                break missing;
            }
            id = R.id.appLogo;
            ImageView appLogo = root.findViewById(id);
            if (appLogo == null) {
                break missing;
            }
            id = R.id.btnLogin;
            Button btnLogin = root.findViewById(id);
            if (btnLogin == null) {
                break missing;
            }
            id = R.id.pwInput;
            InputView pwInput = root.findViewById(id);
            if (pwInput == null) {
                break missing;
            }
            id = R.id.tvForgetPw;
            TextView tvForgetPw = root.findViewById(id);
            if (tvForgetPw == null) {
                break missing;
            }
            id = R.id.tvHasNotAccount;
            TextView tvHasNotAccount = root.findViewById(id);
            if (tvHasNotAccount == null) {
                break missing;
            }
            // Last check; the holder is built only if it passes.
            id = R.id.tvReadProtocol;
            TextView tvReadProtocol = root.findViewById(id);
            if (tvReadProtocol == null) {
                break missing;
            }
            // Requires the layout root to be a LinearLayout.
            return new LoginBinding((LinearLayout) root, titleView, accountInput, appLogo, btnLogin, pwInput, tvForgetPw, tvHasNotAccount, tvReadProtocol);
        }
        // Example: with pwInput absent, the checks for titleView through btnLogin pass, the break
        // leaves id at R.id.pwInput, and later views are never checked, so only pwInput is named.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
