/*
 * Serves two roles for AccountValidateActivity. As an ActionCallback it sets the activity's
 * protocolAgreed flag on confirm and clears it on cancel. As an InputWatcher it recomputes the
 * register button's enabled state from the mode and the field texts. Kind 1 also switches the code
 * field's action on or off.
 */
package app.callback5;

import com.example.test.ui.mine.activity.AccountValidateActivity;
import com.example.test.utils.ActionCallback;

import app.binding2.AccountValidateBinding;
import lazy.LazyValue;
import listener.InputWatcher;

// Enables the confirm button once all inputs needed for the current mode are filled
public final class AccountValidateWatcher implements ActionCallback, InputWatcher {
    /**
     * Picks the input rule set: 1, or any other value.
     */
    public final int kind;

    public final AccountValidateActivity activity;

    public AccountValidateWatcher(AccountValidateActivity accountValidateActivity, int kind) {
        this.kind = kind;
        this.activity = accountValidateActivity;
    }

    @Override
    public void onConfirm() {
        // Confirm and cancel only write the flag. The button is not recomputed here, so its state
        // changes only at the next input event.
        this.activity.protocolAgreed = true;
    }

    @Override
    public void onCancel() {
        this.activity.protocolAgreed = false;
    }

    @Override
    public void onInputChanged(String text, boolean valid) {
        boolean requiredFilled;
        boolean allFilled;
        switch (this.kind) {
            // Kind 1 never checks the account field. Outside mode 3 it needs code, password and
            // repeated password; in mode 3 it needs only the two password fields.
            case 1:
                Integer mode = this.activity.getMode();
                LazyValue lazyValue = this.activity.getBindingLazy();
                if (mode == null || mode.intValue() != 3) {
                    if (valid && ((AccountValidateBinding) lazyValue.getValue()).verifyCodeIv.getText().length() > 0 && ((AccountValidateBinding) lazyValue.getValue()).pwIv.getText().length() > 0 && ((AccountValidateBinding) lazyValue.getValue()).pwAgainIv.getText().length() > 0) {
                        allFilled = true;
                    } else {
                        allFilled = false;
                    }
                    ((AccountValidateBinding) lazyValue.getValue()).btnRegister.setEnabled(allFilled);
                } else {
                    // Example: mode 3, valid true, password "abc", repeated password "abc" gives
                    // true even while the code field is empty.
                    if (valid && ((AccountValidateBinding) lazyValue.getValue()).pwIv.getText().length() > 0 && ((AccountValidateBinding) lazyValue.getValue()).pwAgainIv.getText().length() > 0) {
                        requiredFilled = true;
                    } else {
                        requiredFilled = false;
                    }
                    ((AccountValidateBinding) lazyValue.getValue()).btnRegister.setEnabled(requiredFilled);
                }
                ((AccountValidateBinding) lazyValue.getValue()).verifyCodeIv.setActionEnable(valid);
                return;
            default:
                Integer mode2 = this.activity.getMode();
                LazyValue lazyValue2 = this.activity.getBindingLazy();
                // Other kinds need account and password, plus the code outside mode 3 or the
                // repeated new password in mode 3, where the code field is hidden.
                if (mode2 == null || mode2.intValue() != 3) {
                    ((AccountValidateBinding) lazyValue2.getValue()).btnRegister.setEnabled(valid && ((AccountValidateBinding) lazyValue2.getValue()).accountIv.getText().length() > 0 && ((AccountValidateBinding) lazyValue2.getValue()).pwIv.getText().length() > 0 && ((AccountValidateBinding) lazyValue2.getValue()).verifyCodeIv.getText().length() > 0);
                    return;
                } else {
                    ((AccountValidateBinding) lazyValue2.getValue()).btnRegister.setEnabled(valid && ((AccountValidateBinding) lazyValue2.getValue()).accountIv.getText().length() > 0 && ((AccountValidateBinding) lazyValue2.getValue()).pwIv.getText().length() > 0 && ((AccountValidateBinding) lazyValue2.getValue()).pwNewAgainIv.getText().length() > 0);
                    return;
                }
        }
    }
}
