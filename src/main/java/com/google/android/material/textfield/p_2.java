package com.google.android.material.textfield;

import android.text.TextWatcher;

/**
 * An end icon delegate; d watches the edit field's text and is removed when the field goes.
 */
public final class p_2 {
    public final TextWatcher d;

    public p_2(TextWatcher d) {
        this.d = d;
    }
}
