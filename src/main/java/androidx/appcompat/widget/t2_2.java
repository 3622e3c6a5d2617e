package androidx.appcompat.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the text of an edit field for an end icon; afterTextChanged calls onChange.
 */
public class t2_2 implements TextWatcher {
    private final Runnable onChange;

    public t2_2(Runnable onChange) {
        this.onChange = onChange;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        onChange.run();
    }
}
