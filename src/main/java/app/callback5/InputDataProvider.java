/*
 * Lazily supplies what InputActivity's launching intent carried: the string extra "data" for kind
 * 0, and the int extra "data_type" for any other kind.
 */
package app.callback5;

import android.content.Intent;

import com.example.test.ui.mine.activity.InputActivity;

import function.ObjectProvider;

// Reads the text (kind 0) or the data type (other kinds) passed to InputActivity
public final class InputDataProvider implements ObjectProvider {
    public final int kind;

    public final InputActivity activity;

    public InputDataProvider(InputActivity inputActivity, int kind) {
        this.kind = kind;
        this.activity = inputActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Intent intent = this.activity.getIntent();
                // A missing intent and a missing extra both end as the empty string, so kind 0
                // never returns null.
                if (intent != null) {
                    String stringExtra = intent.getStringExtra("data");
                    if (stringExtra != null) {
                        return stringExtra;
                    }
                }
                return "";
            default:
                Intent intent2 = this.activity.getIntent();
                // Unlike kind 0, having no intent gives null, and an intent without the extra
                // gives 0.
                if (intent2 != null) {
                    return Integer.valueOf(intent2.getIntExtra("data_type", 0));
                }
                return null;
        }
    }
}
