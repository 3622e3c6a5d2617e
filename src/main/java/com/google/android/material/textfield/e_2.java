package com.google.android.material.textfield;

import androidx.appcompat.widget.t2_2;

/**
 * The clear-text end icon; d watches the field's text.
 */
public final class e_2 {
    public final t2_2 d;

    public e_2(t2_2 d) {
        this.d = d;
    }
}
