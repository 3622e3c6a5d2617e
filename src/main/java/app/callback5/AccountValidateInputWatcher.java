/*
 * Keeps the register button of AccountValidateActivity in step with its input fields. As an
 * InputWatcher it recomputes the button's enabled state on each change from the activity's mode
 * and the binding's field texts. As a TitleListener it routes the back click to the activity's
 * back handling. Kind 1 and the other kinds check different field sets.
 */
package app.callback5;

import com.example.test.ui.mine.activity.AccountValidateActivity;

import app.binding2.AccountValidateBinding;
import lazy.LazyValue;
import listener.InputWatcher;
import listener.TitleListener;

public final class AccountValidateInputWatcher implements TitleListener, InputWatcher {
    /**
     * Picks the field set onInputChanged checks: 1, or any other value.
     */
    public final int kind;

    public final AccountValidateActivity activity;

    public AccountValidateInputWatcher(AccountValidateActivity accountValidateActivity, int kind) {
        this.kind = kind;
        this.activity = accountValidateActivity;
    }

    @Override
    public void onRightClick() {
    }

    @Override
    public void onBackClick() {
        this.activity.onBackPressed();
    }

    @Override
    public void onInputChanged(String text, boolean valid) {
        boolean allFilled;
        switch (this.kind) {
            // Kind 1 does nothing in mode 3, not even updating the button. In any other mode, and
            // when the mode is null, it needs valid input plus non-empty account, password and
            // repeated password.
            case 1:
                Integer mode = this.activity.getMode();
                if (mode == null || mode.intValue() != 3) {
                    LazyValue lazyValue = this.activity.getBindingLazy();
                    // Example: mode 2, valid true, account "a", password "x", repeated password ""
                    // gives false, so the button stays disabled until the last field gets text.
                    if (valid && ((AccountValidateBinding) lazyValue.getValue()).accountIv.getText().length() > 0 && ((AccountValidateBinding) lazyValue.getValue()).pwIv.getText().length() > 0 && ((AccountValidateBinding) lazyValue.getValue()).pwAgainIv.getText().length() > 0) {
                        allFilled = true;
                    } else {
                        allFilled = false;
                    }
                    ((AccountValidateBinding) lazyValue.getValue()).btnRegister.setEnabled(allFilled);
                    return;
                }
                return;
            // A null mode counts as "not 3" here, the same as in kind 1.
            default:
                Integer mode2 = this.activity.getMode();
                LazyValue lazyValue2 = this.activity.getBindingLazy();
                // Account and password, plus code outside mode 3 or the new password in mode 3.
                if (mode2 == null || mode2.intValue() != 3) {
                    ((AccountValidateBinding) lazyValue2.getValue()).btnRegister.setEnabled(valid && ((AccountValidateBinding) lazyValue2.getValue()).accountIv.getText().length() > 0 && ((AccountValidateBinding) lazyValue2.getValue()).pwIv.getText().length() > 0 && ((AccountValidateBinding) lazyValue2.getValue()).verifyCodeIv.getText().length() > 0);
                    return;
                } else {
                    ((AccountValidateBinding) lazyValue2.getValue()).btnRegister.setEnabled(valid && ((AccountValidateBinding) lazyValue2.getValue()).accountIv.getText().length() > 0 && ((AccountValidateBinding) lazyValue2.getValue()).pwIv.getText().length() > 0 && ((AccountValidateBinding) lazyValue2.getValue()).pwAgainIv.getText().length() > 0);
                    return;
                }
        }
    }
}
