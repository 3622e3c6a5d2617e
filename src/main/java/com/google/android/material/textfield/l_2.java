package com.google.android.material.textfield;

/**
 * The dropdown end icon; d watches the field's text.
 */
public final class l_2 {
    public final h_2 d;
    /** Whether the end icon shows checked (the popup is open), and whether the popup is dirty. */
    public boolean checked;
    public boolean i;

    public l_2(h_2 d) {
        this.d = d;
    }

    public void g(boolean checked) {
        this.checked = checked;
    }
}
