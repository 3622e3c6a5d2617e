package app.callback5;

import android.view.View;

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
                // The dialog starts with its loading part hidden.
                loadingDialog.setLoadingVisibility(View.GONE);
                return loadingDialog;
            default:
                return new CallbackHandler(this.activity);
        }
    }
}
