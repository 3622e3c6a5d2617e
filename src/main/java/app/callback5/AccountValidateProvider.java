/*
 * Serves two lazy jobs for AccountValidateActivity, chosen by kind. Kind 0 reads the mode from the
 * int extra "select_type" of the launching intent, and any other kind starts LoginActivity and
 * returns Unit.
 */
package app.callback5;

import android.content.Intent;

import com.example.test.ui.mine.activity.AccountValidateActivity;
import com.example.test.ui.mine.activity.LoginActivity;

import function.ObjectProvider;
import kotlin.Unit;

// Reads the selected mode (kind 0) or opens the login screen (other kinds)
public final class AccountValidateProvider implements ObjectProvider {
    public final int kind;

    public final AccountValidateActivity activity;

    public AccountValidateProvider(AccountValidateActivity accountValidateActivity, int kind) {
        this.kind = kind;
        this.activity = accountValidateActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Intent intent = this.activity.getIntent();
                // With no intent the mode is null, which the watchers handle like any mode other
                // than 3. An intent that lacks the extra gives 0.
                if (intent != null) {
                    return Integer.valueOf(intent.getIntExtra("select_type", 0));
                }
                return null;
            default:
                // This only opens the login screen; the current activity is not finished here.
                this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
                return Unit.INSTANCE;
        }
    }
}
