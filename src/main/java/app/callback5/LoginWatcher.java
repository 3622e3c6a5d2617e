/*
 * Links LoginActivity's protocolAgreed flag to the confirm and cancel actions. It enables the
 * login button only when the input is valid and the account field is non-empty.
 */
package app.callback5;

import com.example.test.ui.mine.activity.LoginActivity;
import com.example.test.utils.ActionCallback;

import binding.LoginBinding;
import listener.InputWatcher;

public final class LoginWatcher implements ActionCallback, InputWatcher {

    public final LoginActivity activity;

    public LoginWatcher(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onConfirm() {
        this.activity.protocolAgreed = true;
    }

    @Override
    public void onCancel() {
        this.activity.protocolAgreed = false;
    }

    @Override
    public void onInputChanged(String text, boolean valid) {
        ((LoginBinding) this.activity.getBindingLazy().getValue()).btnLogin.setEnabled(valid && ((LoginBinding) this.activity.getBindingLazy().getValue()).accountInput.getText().length() > 0);
    }
}
