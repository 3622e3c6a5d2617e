package app.callback5;

import com.example.test.ui.mine.activity.AccountValidateActivity;

import app.binding2.ControlClickListener;
import lazy.LazyValue;
import widget.InputWatcher;
import widget.TitleListener;

/**
 * Title and input listener for AccountValidateActivity; the title's back action goes to
 * onBackPressed.
 */
public final class AccountValidateInputWatcher implements TitleListener, InputWatcher {
    public final int kind;

    public final AccountValidateActivity activity;

    public AccountValidateInputWatcher(AccountValidateActivity accountValidateActivity, int i) {
        this.kind = i;
        this.activity = accountValidateActivity;
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onBackRequested() {
        this.activity.onBackPressed();
    }

    @Override
    public void onInputChanged(String text, boolean valid) {
        boolean allFilled;
        switch (this.kind) {
            case 1:
                int i = AccountValidateActivity.MODE_REGISTER;
                Integer mode = this.activity.getMode();
                // Kind 1 in mode 3 leaves the confirm button as it was; otherwise valid, account,
                // confirm password and password must all hold.
                if (mode == null || mode.intValue() != 3) {
                    LazyValue lazyValue = this.activity.bindingLazy;
                    if (valid && ((ControlClickListener) lazyValue.getValue()).accountInput.getText().length() > 0 && ((ControlClickListener) lazyValue.getValue()).passwordConfirmInput.getText().length() > 0 && ((ControlClickListener) lazyValue.getValue()).passwordInput.getText().length() > 0) {
                        allFilled = true;
                    } else {
                        allFilled = false;
                    }
                    ((ControlClickListener) lazyValue.getValue()).confirmButton.setEnabled(allFilled);
                    return;
                }
                return;
            default:
                int i2 = AccountValidateActivity.MODE_REGISTER;
                Integer mode2 = this.activity.getMode();
                LazyValue lazyValue2 = this.activity.bindingLazy;
                // Same rule as AccountValidateWatcher's other kinds: account and confirm password,
                // plus code outside mode 3 or old password in mode 3.
                if (mode2 == null || mode2.intValue() != 3) {
                    ((ControlClickListener) lazyValue2.getValue()).confirmButton.setEnabled(valid && ((ControlClickListener) lazyValue2.getValue()).accountInput.getText().length() > 0 && ((ControlClickListener) lazyValue2.getValue()).passwordConfirmInput.getText().length() > 0 && ((ControlClickListener) lazyValue2.getValue()).codeInput.getText().length() > 0);
                    return;
                } else {
                    ((ControlClickListener) lazyValue2.getValue()).confirmButton.setEnabled(valid && ((ControlClickListener) lazyValue2.getValue()).accountInput.getText().length() > 0 && ((ControlClickListener) lazyValue2.getValue()).passwordConfirmInput.getText().length() > 0 && ((ControlClickListener) lazyValue2.getValue()).oldPasswordInput.getText().length() > 0);
                    return;
                }
        }
    }
}
