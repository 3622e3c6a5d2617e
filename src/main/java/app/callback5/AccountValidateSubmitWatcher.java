/*
 * Handles input changes and the send-code tap on AccountValidateActivity. An input change
 * recomputes the register button from the mode and the field texts. A tap reads the account text
 * and asks the activity's presenter for a verification code whose type depends on the mode.
 */
package app.callback5;

import com.example.test.ui.mine.activity.AccountValidateActivity;

import app.account.AccountValidatePresenter2;
import app.binding2.AccountValidateBinding;
import lazy.LazyValue;
import listener.InputWatcher;
import listener.SelectListener;

public final class AccountValidateSubmitWatcher implements SelectListener, InputWatcher {

    public final AccountValidateActivity activity;

    public AccountValidateSubmitWatcher(AccountValidateActivity accountValidateActivity) {
        this.activity = accountValidateActivity;
    }

    @Override
    public void onInputChanged(String text, boolean valid) {
        Integer mode = this.activity.getMode();
        LazyValue lazyValue = this.activity.getBindingLazy();
        // Outside mode 3, or with a null mode, the button needs account, code and repeated
        // password. Mode 3 needs account and both password fields, and it ignores the code.
        if (mode == null || mode.intValue() != 3) {
            ((AccountValidateBinding) lazyValue.getValue()).btnRegister.setEnabled(valid && ((AccountValidateBinding) lazyValue.getValue()).accountIv.getText().length() > 0 && ((AccountValidateBinding) lazyValue.getValue()).verifyCodeIv.getText().length() > 0 && ((AccountValidateBinding) lazyValue.getValue()).pwAgainIv.getText().length() > 0);
        } else {
            ((AccountValidateBinding) lazyValue.getValue()).btnRegister.setEnabled(valid && ((AccountValidateBinding) lazyValue.getValue()).accountIv.getText().length() > 0 && ((AccountValidateBinding) lazyValue.getValue()).pwAgainIv.getText().length() > 0 && ((AccountValidateBinding) lazyValue.getValue()).pwIv.getText().length() > 0);
        }
    }

    // Requests a verification code of the type that matches the current mode
    @Override
    public void onViewClick(int viewId) {
        // Mode to code type: modes 1 and 0 send 0, mode 2 sends 3, mode 4 sends 1. Mode 3, any
        // other value and null send nothing. Example: mode 2 with account text typed calls
        // sendVerifyCode(3, that text). The text is passed as it is, with no empty check here.
        Integer mode = this.activity.getMode();
        LazyValue lazyValue = this.activity.getBindingLazy();
        // The cast needs the activity's presenter to be an AccountValidatePresenter2, or it
        // throws.
        if (mode != null && mode.intValue() == 1) {
            ((AccountValidatePresenter2) this.activity.getPresenter()).sendVerifyCode(0, ((AccountValidateBinding) lazyValue.getValue()).accountIv.getText());
        } else if (mode != null && mode.intValue() == 2) {
            ((AccountValidatePresenter2) this.activity.getPresenter()).sendVerifyCode(3, ((AccountValidateBinding) lazyValue.getValue()).accountIv.getText());
        } else if (mode != null && mode.intValue() == 4) {
            ((AccountValidatePresenter2) this.activity.getPresenter()).sendVerifyCode(1, ((AccountValidateBinding) lazyValue.getValue()).accountIv.getText());
        } else if (mode != null && mode.intValue() == 0) {
            ((AccountValidatePresenter2) this.activity.getPresenter()).sendVerifyCode(0, ((AccountValidateBinding) lazyValue.getValue()).accountIv.getText());
        }
    }
}
