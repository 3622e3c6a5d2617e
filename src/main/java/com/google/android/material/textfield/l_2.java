package com.google.android.material.textfield;

/**
 * The dropdown end icon; d watches the field's text.
 */
public final class l_2 {
    public final h_2 d;

    public l_2(h_2 d) {
        this.d = d;
    }
}
