package app.callback5;

import com.example.test.ui.mine.activity.AccountSafeActivity;

import app.dialog.LoadingDialog;
import function.ObjectProvider;
import app.handler.CallbackHandler;

// Creates the loading dialog (kind 0) or the message handler (other kinds) for AccountSafeActivity
public final class AccountSafeProvider implements ObjectProvider {
    public final int kind;

    public final AccountSafeActivity activity;

    public AccountSafeProvider(AccountSafeActivity accountSafeActivity, int kind) {
        this.kind = kind;
        this.activity = accountSafeActivity;
    }

    /**
     * Each call builds a new object; nothing is cached here, so the caller must keep the one it
     * needs.
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                LoadingDialog loadingDialog = new LoadingDialog(this.activity);
                // 8 is the value of View.GONE, so the dialog starts with its loading part hidden.
                loadingDialog.setLoadingVisibility(8);
                return loadingDialog;
            default:
                return new CallbackHandler(this.activity);
        }
    }
}
