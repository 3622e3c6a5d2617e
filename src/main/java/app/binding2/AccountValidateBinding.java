/*
 * Gathers ten views of the account validation screen into final fields so the activity can read
 * each by name. getRoot returns the LinearLayout root, which a ViewBinding consumer such as
 * BaseFragment.onCreateView can use as the screen's view.
 */
package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.example.test.ui.view.InputView;
import com.example.test.ui.view.TitleViewMiddle;

/**
 * Holds the views of activity_account_validate (register, bind, cancel account, change and reset
 * password); AccountValidateActivity looks them up and passes them in. Each field matches its id.
 */
public final class AccountValidateBinding implements ViewBinding {

    /**
     * The same LinearLayout that getRoot returns.
     */
    public final LinearLayout root;
    public final InputView accountIv;
    public final Button btnRegister;
    public final InputView pwAgainIv;
    public final InputView pwIv;
    public final InputView pwNewAgainIv;
    public final TitleViewMiddle titleView;
    public final TextView tvHasAccount;
    public final TextView tvReadProtocol;
    public final InputView verifyCodeIv;

    /**
     * Parameters follow the field order, and five of them are InputView. Swapping pwIv and
     * pwAgainIv, for example, still compiles and binds each field to the other view. Each argument
     * is stored as given.
     */
    public AccountValidateBinding(LinearLayout root, InputView accountIv, Button btnRegister, InputView pwAgainIv,
            InputView pwIv, InputView pwNewAgainIv, TitleViewMiddle titleView, TextView tvHasAccount,
            TextView tvReadProtocol, InputView verifyCodeIv) {
        this.root = root;
        this.accountIv = accountIv;
        this.btnRegister = btnRegister;
        this.pwAgainIv = pwAgainIv;
        this.pwIv = pwIv;
        this.pwNewAgainIv = pwNewAgainIv;
        this.titleView = titleView;
        this.tvHasAccount = tvHasAccount;
        this.tvReadProtocol = tvReadProtocol;
        this.verifyCodeIv = verifyCodeIv;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
