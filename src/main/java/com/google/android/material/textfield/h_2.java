package com.google.android.material.textfield;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the text of an edit field for a dropdown end icon; afterTextChanged calls onChange.
 */
public class h_2 implements TextWatcher {
    private final Runnable onChange;
    /** The end icon delegate this watcher belongs to, when one is set. */
    public l_2 b;

    public h_2(Runnable onChange) {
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
